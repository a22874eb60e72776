package com.example.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import com.example.game.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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
        // The companion app is not installed: its core service and its channel service can't be bound.
        shadowOf(app).declareComponentUnbindable(
                new ComponentName("com.hihonor.id", "com.hihonor.gamecenter.gamesdk.core.service.GameService"));
        shadowOf(app).declareActionUnbindable("com.hihonor.android.mms.CHANNEL_SERVICE");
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
            shadowOf(Looper.getMainLooper()).idle();
            int now = ShadowLog.getLogsForTag(MainActivity.TAG).size();
            if (now != seen) {
                seen = now;
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(50);
        }
        List<ShadowLog.LogItem> answers = ShadowLog.getLogsForTag(MainActivity.TAG);
        for (ShadowLog.LogItem item : answers) {
            System.out.println("[game] " + item.msg);
        }
        game.pause().stop().destroy();
        splash.pause().stop().destroy();
    }
}
