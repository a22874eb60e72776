/*
 * Checks that InstallDraveTiaActivity reports the same result sequence to its DownloadSession
 * whether the install cannot start or the user cancels the system installer. launch calls the
 * activity's launcher from the game activity, picks up the intent that was started, and builds the
 * activity from it. The DownloadSession records each callback it gets in results. Both tests
 * expect notInstalled followed by failed once the activity has been destroyed.
 */
package com.hihonor.gamecenter.fallback.core.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.hihonor.gamecenter.fallback.core.AppContextHolder;
import com.hihonor.gamecenter.gamesdk.sdk.AppContextProvider;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The service package install: whatever the installer does, the session hears one result.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallDraveTiaActivityTest {
    private final List<String> results = new ArrayList<>();
    private final DownloadSession session = new DownloadSession() {
        @Override
        public void onInstalled() {
            results.add("installed");
        }

        @Override
        public void onNotInstalled() {
            results.add("notInstalled");
        }

        @Override
        public void onInstallFailed() {
            results.add("failed");
        }
    };
    private Activity game;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.INSTANCE.init(app);
        AppContextProvider.INSTANCE.setSAppContext(app);
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private ActivityController<InstallDraveTiaActivity> launch(String filePath) {
        // The launch goes through the game activity, so the started intent is read back from that
        // activity on the next line.
        InstallDraveTiaActivity.INSTANCE.launch(120L, game, filePath, true, "key-" + filePath, session);
        Intent started = shadowOf(game).getNextStartedActivity();
        // Robolectric only records the start, so the activity has to be built from the captured
        // intent.
        return Robolectric.buildActivity(InstallDraveTiaActivity.class, started).setup();
    }

    @Test
    public void anInstallThatCannotStartIsReportedOnce() {
        // No file exists at this path, so the activity finishes during setup without starting an
        // installer.
        ActivityController<InstallDraveTiaActivity> install = launch("/missing/service.apk");
        assertTrue(install.get().isFinishing());
        install.pause().stop().destroy();
        // Exactly notInstalled then failed, each once, by the time the activity is destroyed.
        assertEquals(List.of("notInstalled", "failed"), results);
    }

    @Test
    public void aCancelledInstallIsReportedOnce() throws Exception {
        // The APK goes under gcjoint_download in the app's files directory. Sixteen zero bytes are
        // enough for the activity to start the installer.
        File apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), "gcjoint_download/com.hihonor.id.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[16]);
        ActivityController<InstallDraveTiaActivity> install = launch(apk.getPath());
        Intent installer = shadowOf(install.get()).getNextStartedActivityForResult().intent;
        // The installer is started for a result with the package-archive MIME type.
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // Nothing is reported while the installer is still open.
        assertTrue(results.isEmpty());
        // Delivering RESULT_CANCELED as the installer's result plays the part of the user
        // cancelling.
        shadowOf(install.get()).receiveResult(installer, Activity.RESULT_CANCELED, null);
        install.pause().stop().destroy();
        assertEquals(List.of("notInstalled", "failed"), results);
    }
}
