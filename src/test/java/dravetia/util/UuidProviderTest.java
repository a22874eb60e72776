/*
 * These tests cover UuidProvider's cached and stored UUID, and SdkUtils' checks against the
 * installed account app. setUuid("") empties the in-memory value, so each getUuid after it has to
 * read PrefsStore under "UUID" or make a new value. The second test installs the account package
 * in Robolectric's package manager midway, so the same checks are seen both without and with it.
 */
package dravetia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefs.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class UuidProviderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void uuidPersistsAndAnInvalidStoredOneIsReplaced() {
        UuidProvider.setUuid("");
        // The 36 characters are the length of the usual hyphenated UUID text.
        String first = UuidProvider.getUuid(context, 0);
        assertEquals(36, first.length());
        UuidProvider.setUuid("");
        // Getting the same value after the cache is emptied shows the first call wrote it to
        // PrefsStore.
        assertEquals(first, UuidProvider.getUuid(context, 0));

        // A stored value that is not a UUID is rejected: a new one is returned and also written
        // back under "UUID".
        PrefsStore.getInstance(context).putString("UUID", "not a uuid");
        UuidProvider.setUuid("");
        String replaced = UuidProvider.getUuid(context, 0);
        assertEquals(36, replaced.length());
        assertFalse(replaced.equals(first));
        assertEquals(replaced, PrefsStore.getInstance(context).getString("UUID", ""));
    }

    @Test
    public void versionChecksReadTheAccountApp() {
        // With no account app installed, the version counts as below 1, and the oversea and
        // availability checks give false.
        assertTrue(SdkUtils.isVersionBelow(context, 1));
        assertFalse(SdkUtils.isOverseaVersion(context));
        assertFalse(SdkUtils.isSdkAvailable(context));

        PackageInfo info = new PackageInfo();
        info.packageName = "com.hihonor.id";
        info.versionName = "8.0-oversea";
        info.versionCode = 80;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(context.getPackageManager()).installPackage(info);

        // The account app is now installed with versionCode 80, so 80 counts as at least and at
        // most the version and not below it, and the oversea check turns true.
        assertTrue(SdkUtils.isOverseaVersion(context));
        assertTrue(SdkUtils.isVersionAtLeast(context, 80));
        assertFalse(SdkUtils.isVersionBelow(context, 80));
        assertTrue(SdkUtils.isVersionAtMost(context, 80));
        assertTrue(SdkUtils.isSdkAvailable(context));
    }
}
