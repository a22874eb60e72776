/*
 * Robolectric tests of the app start, which runs with the test's Application as an AdApplication:
 * what it sets up in the manager, app context, config and API client, and when the ad SDK may
 * init. The tests share the static manager and AdConfigHolder.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.ht.adsdk.HTMainActivity;
import com.ht.adsdk.core.config.AdConfigHolder;
import com.ht.adsdk.core.config.HTMonitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.manager.ActivityLifecycleTracker;
import app.net.ApiClient;
import listener.ActivityAdListener;
import util.AdStorage;
import util.PrivacyGate;

@RunWith(RobolectricTestRunner.class)
public class AdApplicationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AdSdkManager manager = AdSdkManager.getInstance();

    @Test
    public void appStartSetsUpTheManagerFromTheManifestAndTracksActivities() {
        assertTrue(app instanceof AdApplication);
        assertSame(app, manager.getApplication());
        assertSame(app, AppContext.getInstance().getContext());
        // The start is expected to have filled AdConfigHolder with these values and the tracker to
        // have taken the same main class name.
        assertEquals("default", AdConfigHolder.channel);
        assertEquals("splash", AdConfigHolder.Companion.getSplashSlotId());
        assertEquals("com.example.game.MainActivity", AdConfigHolder.mainClassName);
        assertEquals("com.example.game.MainActivity", manager.lifecycleTracker.localClassName);
        assertTrue(ApiClient.getInstance().isInitialized());

        int started = HTMonitor.startedCount.get();
        // Starting any activity should raise the started count by one and make it the tracker's
        // current activity.
        HTMainActivity activity = Robolectric.buildActivity(HTMainActivity.class).create().start().get();
        assertEquals(started + 1, HTMonitor.startedCount.get());
        assertSame(activity, ActivityLifecycleTracker.getCurrentActivity());
    }

    @Test
    public void theSdkInitsAtStartOnlyOncePrivacyIsAccepted() {
        // With no accepted policy, the start must neither init the manager nor set a session start
        // time.
        HTMonitor.sessionStartTime = 0;
        assertFalse(manager.initialized);
        assertEquals(0, HTMonitor.sessionStartTime);

        PrivacyGate.setPolicyAccepted(app, true);
        // terminate then init acts as a start after acceptance; afterwards the pending marker must
        // be cleared.
        manager.terminate();
        manager.init(app, new ActivityAdListener());
        assertTrue(manager.initialized);
        assertTrue(HTMonitor.sessionStartTime > 0);
        assertFalse(AdStorage.isAdInitPending(app));
    }

    @Test
    public void canInitRefusesOfflineAndAfterAnUnfinishedInitOnTheByteDanceChannels() {
        assertTrue(manager.canInit());
        // A pending marker, as an unfinished init leaves, blocks init only on the two channels set
        // next; clearing it allows init again.
        AdStorage.markInitStart(app);
        assertTrue(manager.canInit());
        AdConfigHolder.channel = "toutiao";
        assertFalse(manager.canInit());
        AdConfigHolder.channel = "bytedance_cn";
        assertFalse(manager.canInit());
        AdStorage.markInitEnd(app);
        assertTrue(manager.canInit());

        // With no active network canInit must refuse, even with the marker cleared.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(manager.canInit());
    }
}
