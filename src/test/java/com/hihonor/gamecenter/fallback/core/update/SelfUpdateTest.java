/*
 * Tests the game's self-update against a local VendorServer under Robolectric. setUp fills a 64
 * KiB package, starts the core calls, the download helper, activity tracking and the server, and
 * registers a Session for the app's package so that download reports reach it. Each test publishes
 * a package at the installed version code or one above it. It then runs the version check, either
 * through InitChainStarter or directly through the session's update checker with a recording
 * DownloadCallback. The until helper polls for up to ten seconds, moving the main looper on in 10
 * ms steps and calling openStarted, which turns started intents into DialogActivity hosts or
 * recorded install requests so that shown can find their dialogs.
 */
package com.hihonor.gamecenter.fallback.core.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.hihonor.gamecenter.fallback.core.config.ConfigCallback;
import com.hihonor.gamecenter.fallback.core.connection.CoreCalls;
import com.hihonor.gamecenter.fallback.core.dialog.DialogActivity;
import com.hihonor.gamecenter.fallback.core.dialog.business.UpdateDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.union.UnionCommonDialog;
import com.hihonor.gamecenter.fallback.core.init.intercept.InitChainStarter;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.fallback.core.session.SessionKey;
import com.hihonor.gamecenter.fallback.core.session.SessionManager;
import com.hihonor.gamecenter.fallback.core.update.callback.DownloadCallback;
import com.hihonor.gamecenter.gamesdk.sdk.ActivityTracker;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gamesdk.sdk.download.OkDownloadHelper;
import com.hihonor.gamecenter.gamesdk.sdk.fallback.FallbackClientCaller;
import com.hihonor.gamecenter.gcjointoperationsdk.net.ApiClient;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.VendorServer;

/**
 * The game's self-update: the version step asks the stand-in server for the newest package, the
 * update dialog offers it, the download runs from the server, and the package goes to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfUpdateTest {
    /**
     * MIME type of the install intent; openStarted uses it to tell install requests from dialog
     * hosts, and the first test checks it.
     */
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    /**
     * Package body; setUp sets each byte to its index cast to byte (index 300 holds 44), so a
     * shifted or cut download fails the byte comparison.
     */
    private final byte[] apk = new byte[64 * 1024];
    /**
     * Entries written by callback in call order: "done", "fail <code>" or "newer <state>".
     */
    private final List<String> results = new ArrayList<>();
    private Application app;
    private ActivityController<Activity> game;
    /**
     * Every DialogActivity built by openStarted; tearDown destroys the ones that are not already
     * destroyed.
     */
    private final List<ActivityController<DialogActivity>> hosts = new ArrayList<>();
    /**
     * Intents of the package-archive type seen by openStarted, in start order.
     */
    private final List<Intent> installs = new ArrayList<>();
    private VendorServer server;
    private Session session;
    /**
     * Installed version code of this app; a test publishes this value or one more to decide
     * whether a newer package exists.
     */
    private long versionCode;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        app = RuntimeEnvironment.getApplication();
        CoreCalls.start(app);
        OkDownloadHelper.init(app);
        // Registered before the game activity is built, so the tracker receives that activity's
        // lifecycle calls.
        app.registerActivityLifecycleCallbacks(ActivityTracker.INSTANCE);
        game = Robolectric.buildActivity(Activity.class).setup();
        // Clears server state left by an earlier test before starting; tearDown resets it again
        // afterwards.
        VendorServer.reset();
        server = VendorServer.start(0);
        // The core's requests go to the server through the base URL it reports.
        ApiClient.Companion.getInstance().setBaseUrl(server.getBaseUrl());
        String pkg = app.getPackageName();
        versionCode = app.getPackageManager().getPackageInfo(pkg, 0).versionCode;
        // The session the core keeps for this game, so the download reports find it.
        session = new Session(pkg, Process.myUid(), Process.myPid(), new FallbackClientCaller());
        session.setSessionKey(pkg);
        // Keyed by this process's package, uid and pid; tearDown removes it so the next test
        // starts without it.
        SessionManager.getInstance().addSession(new SessionKey(pkg, Process.myUid(), Process.myPid()), session);
    }

    @After
    public void tearDown() {
        SessionManager.getInstance().removeSession(session);
        // Hosts whose dialog already finished them are skipped.
        for (ActivityController<DialogActivity> host : hosts) {
            if (!host.get().isDestroyed()) {
                host.pause().stop().destroy();
            }
        }
        game.pause().stop().destroy();
        app.unregisterActivityLifecycleCallbacks(ActivityTracker.INSTANCE);
        server.stop();
        VendorServer.reset();
    }

    /**
     * Records each download outcome as one string in results.
     */
    private final DownloadCallback callback = new DownloadCallback() {
        @Override
        public void onDone() {
            results.add("done");
        }

        @Override
        public void onFail(int code, String message) {
            results.add("fail " + code);
        }

        @Override
        public void onStateChange(boolean state) {
            results.add("newer " + state);
        }
    };

    @Test
    public void aNewerVersionIsDownloadedFromTheServerAndInstalled() throws Exception {
        // Version code + 1 makes the published package newer than the installed one.
        VendorServer.publishPackage(app.getPackageName(), versionCode + 1, apk);
        // The whole init chain runs on the session, and its version step is expected to raise the
        // update dialog.
        new InitChainStarter().start(session);

        // Polls shown until an UpdateDialog is open, opening any DialogActivity the SDK started in
        // the meantime.
        UpdateDialog dialog = await(() -> shown(UpdateDialog.class));
        // Confirming starts the download from the server.
        dialog.findViewById(R.id.confirm).performClick();

        // The install request shows up as a started activity that openStarted records.
        until(() -> !installs.isEmpty());
        assertEquals(APK_TYPE, installs.get(0).getType());
        // The download lands in the app's files dir as gcjoint_download/<package>.apk and must
        // match the published bytes exactly.
        File file = new File(app.getFilesDir(), "gcjoint_download/" + app.getPackageName() + ".apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void noNewerVersionShowsNoDialog() throws Exception {
        // Same version as installed, so the check should report no newer version.
        VendorServer.publishPackage(app.getPackageName(), versionCode, apk);
        // The config is fetched by hand here, because the init chain is not run.
        fetchConfig();
        session.getUpdateChecker().checkSelfUpdate(callback);
        until(() -> !results.isEmpty());
        // Exactly one report, onStateChange(false), with no done or fail entry.
        assertEquals(List.of("newer false"), results);
        // The looper is drained again so that a dialog posted late would still be showing for the
        // check below.
        idle();
        assertNull(shown(UpdateDialog.class));
    }

    @Test
    public void aFailedDownloadShowsTheErrorDialogAndFails() throws Exception {
        VendorServer.publishPackage(app.getPackageName(), versionCode + 1, apk);
        fetchConfig();
        // The package was published for the config step and is now removed, so the check still
        // offers an update but the download finds nothing.
        VendorServer.clearPackages();
        session.getUpdateChecker().checkSelfUpdate(callback);
        UpdateDialog dialog = await(() -> shown(UpdateDialog.class));
        dialog.findViewById(R.id.confirm).performClick();

        until(() -> !results.isEmpty());
        // results holds only the failure entry with code 502; no newer-state entry is recorded in
        // this run.
        assertEquals(List.of("fail 502"), results);
        // The failure also opens a UnionCommonDialog, and no install request is made.
        assertNotNull(await(() -> shown(UnionCommonDialog.class)));
        assertTrue(installs.isEmpty());
    }

    /**
     * Requests the session's config and waits until onSuccess sets the flag; onFailure throws an
     * AssertionError carrying the code and message.
     */
    private void fetchConfig() throws Exception {
        // The one-element array lets the anonymous callback set the flag that the until lambda
        // reads.
        boolean[] done = {false};
        session.getEventRequest().requestConfig(new ConfigCallback() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onFailure(int errorCode, String message) {
                throw new AssertionError("config failed: " + errorCode + " " + message);
            }
        });
        until(() -> done[0]);
    }

    /** The showing dialog of the type, once the activities the SDK side started are open. */
    private <D extends Dialog> D shown(Class<D> type) {
        openStarted();
        // ShadowDialog lists every dialog that was shown, so each one must also still be showing;
        // the first match wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
        }
        return null;
    }

    /** Opens each DialogActivity the game's SDK side started; keeps the install requests. */
    private void openStarted() {
        idle();
        // Takes every activity start recorded on the game activity until none is left.
        for (Intent started; (started = shadowOf(game.get()).getNextStartedActivity()) != null; ) {
            if (APK_TYPE.equals(started.getType())) {
                installs.add(started);
            } else if (DialogActivity.class.getName().equals(started.getComponent().getClassName())) {
                // The host is built with the started intent so it gets its extras; idle lets it
                // show its dialog before the next intent is read.
                hosts.add(Robolectric.buildActivity(DialogActivity.class, started).setup());
                idle();
            }
        }
    }

    /**
     * Polls the supplier through until and returns its first non-null value; the array carries
     * that value out of the lambda.
     */
    private <T> T await(java.util.function.Supplier<T> what) throws InterruptedException {
        Object[] found = {null};
        until(() -> (found[0] = what.get()) != null);
        @SuppressWarnings("unchecked") T t = (T) found[0];
        return t;
    }

    /**
     * Each pass opens started activities, fails after ten seconds, sleeps 10 ms of real time for
     * work on other threads, and moves the looper clock on by 10 ms.
     */
    private void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            openStarted();
            // Checked after openStarted, so one last pass still runs before the test fails with
            // "timed out".
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            // the dialog queue works with delays: let the main looper's clock move on
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /**
     * Runs the messages already due on the main looper without moving its clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
