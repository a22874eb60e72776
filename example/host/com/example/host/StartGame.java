package com.example.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.game.MainActivity;
import com.hihonor.gamecenter.fallback.core.AppContextHolder;
import com.hihonor.gamecenter.fallback.core.connection.RemoteConnector;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gcjointoperationsdk.net.ApiClient;
import com.hihonor.gamecenter.gcjointsdk.sdk.GCJointSdk;

import server.VendorServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The host that starts the app (README, "Start"): Robolectric boots it from the manifest; this creates its
 * providers, opens the launcher, follows the splash screen to the game's main activity and prints what each SDK call
 * answered.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[host] application: " + app.getClass().getName());
        // The vendor's server (stand-in) runs on this machine, where the app's settings point.
        VendorServer server = VendorServer.start(VendorServer.portOf(ApiClient.readSetting(app)));
        ComponentName coreService =
                new ComponentName("com.hihonor.id", "com.hihonor.gamecenter.gamesdk.core.service.GameService");
        if ("ipc".equals(System.getProperty("start.core"))) {
            // -Dstart.core=ipc: the companion app is installed, its core service being the project's own core.
            AppContextHolder.INSTANCE.init(app);
            shadowOf(app).setComponentNameAndServiceForBindService(coreService, new RemoteConnector());
            System.out.println("[host] companion app: bound, its core service is RemoteConnector");
        } else {
            // The companion app is not installed: its core service can't be bound, so the SDK falls back to the core
            // in the game's process.
            shadowOf(app).declareComponentUnbindable(coreService);
            System.out.println("[host] companion app: absent");
            // The server offers a newer version of the game, which the core's update step offers to install (the
            // IPC form leaves it out: there the SDK reports the download's progress on the fallback path only).
            long installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).getLongVersionCode();
            VendorServer.publishPackage(app.getPackageName(), installed + 1, new byte[64 * 1024]);
        }
        // The server holds one notice and one activity for the game, which the init chain shows.
        VendorServer.publishAnnouncement(app.getPackageName(), 1, "Server maintenance tonight");
        VendorServer.publishActivity(app.getPackageName(), "welcome-event", "Welcome event");
        // Its channel service can't be bound either way.
        shadowOf(app).declareActionUnbindable("com.hihonor.android.mms.CHANNEL_SERVICE");
        // The game center's download service (a stand-in) is installed and offers one game of 40 KB.
        DownloadServiceStandIn.install(app).offer("com.example.othergame",
                DownloadServiceStandIn.packageFile(app, "othergame.apk", 40 * 1024));
        if (Boolean.getBoolean("cloudgame")) {
            GCJointSdk.setCloudGame(new CloudGameHost(app));
            System.out.println("[host] runs the game as a cloud game");
        }
        // As Android does when the process starts, create the app's content providers, each with the Application as
        // its context (InitProvider starts the SDK).
        for (ProviderInfo info : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Class.forName(info.name).asSubclass(ContentProvider.class).getDeclaredConstructor().newInstance()
                    .attachInfo(app, info);
            System.out.println("[host] provider: " + info.name);
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("[host] launcher: " + launch.getComponent().getClassName());
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        System.out.println("[host] the splash screen " + (splash.get().isFinishing() ? "finished" : "stays")
                + " and started " + next.getComponent().getClassName());

        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class, next).setup();
        int seen = -1;
        for (long quietSince = System.currentTimeMillis(); System.currentTimeMillis() - quietSince < 2000; ) {
            // the dialog queue posts with delays, so the clock moves on with the host
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            boolean answered = answerDialogs(app);
            int now = ShadowLog.getLogsForTag(MainActivity.TAG).size();
            if (now != seen || answered) {
                seen = now;
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(50);
        }
        List<ShadowLog.LogItem> answers = ShadowLog.getLogsForTag(MainActivity.TAG);
        for (ShadowLog.LogItem item : answers) {
            System.out.println("[game] " + item.msg);
        }
        for (ActivityController<? extends Activity> page : opened) {
            if (!page.get().isDestroyed()) {
                page.pause().stop().destroy();
            }
        }
        game.pause().stop().destroy();
        splash.pause().stop().destroy();
        server.stop();
    }

    /** The buttons the host clicks, in this order: each one is what its dialog's job needs to go on. */
    private static final int[] CLICKS = {R.id.btn_confirm, R.id.btn_continue_login, R.id.btn_got_it,
            R.id.btn_single_confirm, R.id.confirm, R.id.btn_close, R.id.btn_quit, R.id.iv_dialog_close,
            R.id.iv_cancel_dialog};
    /** The fields the host fills in before it clicks, and what it types: the real-name form's name and an adult's ID. */
    private static final int[] FIELDS = {R.id.tv_name, R.id.tv_identity_card};
    private static final String[] TYPED = {"Zhang San", "110101199003078015"};
    private static Dialog answered;
    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /** Opens each DialogActivity the core starts and answers the dialog it shows, as a player would. */
    private static boolean answerDialogs(Application app) {
        boolean acted = false;
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null && app.getPackageName().equals(started.getComponent().getPackageName())) {
                // An activity of this app (the core's DialogActivity, the SDK's login page): open it as Android would.
                try {
                    opened.add(Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                            .asSubclass(Activity.class), started).setup());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                System.out.println("[host] opened " + started.getComponent().getShortClassName());
                acted = true;
            } else {
                System.out.println("[host] started " + started);
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || dialog == answered || !dialog.isShowing()) {
            return acted;
        }
        for (int i = 0; i < FIELDS.length; i++) {
            View field = dialog.findViewById(FIELDS[i]);
            if (field instanceof EditText && field.isShown()) {
                ((EditText) field).setText(TYPED[i]);
                System.out.println("[host] " + dialog.getClass().getSimpleName() + ": typed "
                        + app.getResources().getResourceEntryName(FIELDS[i]) + " \"" + TYPED[i] + "\"");
            }
        }
        for (int id : CLICKS) {
            View button = dialog.findViewById(id);
            if (button != null && button.isShown()) {
                answered = dialog;
                String text = button instanceof TextView ? String.valueOf(((TextView) button).getText()) : "";
                System.out.println("[host] " + dialog.getClass().getSimpleName() + ": clicked "
                        + app.getResources().getResourceEntryName(id) + " \"" + text + "\"");
                button.performClick();
                return true;
            }
        }
        return acted;
    }
}
