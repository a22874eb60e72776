package com.hihonor.gamecenter.fallback.core.dialog.business;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.hihonor.gamecenter.fallback.core.AppContextHolder;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.sdk.ActivityTracker;
import com.hihonor.gamecenter.gamesdk.sdk.AppContextProvider;
import com.hihonor.gamecenter.gamesdk.sdk.fallback.FallbackClientCaller;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * A visible game activity and a session whose client is the game's SDK side in this process; the
 * activities the SDK side starts for the session (DialogActivity, WebViewActivity) are opened here.
 */
abstract class BizTestBase {
    Application app;
    ActivityController<Activity> game;
    Session session;
    private ActivityController<? extends Activity> host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.INSTANCE.init(app);
        AppContextProvider.INSTANCE.setSAppContext(app);
        app.registerActivityLifecycleCallbacks(ActivityTracker.INSTANCE);
        game = Robolectric.buildActivity(Activity.class).setup();
        session = new Session(app.getPackageName(), android.os.Process.myUid(), android.os.Process.myPid(), new FallbackClientCaller());
        session.setSessionKey(app.getPackageName());
    }

    @After
    public void tearDown() {
        if (host != null && !host.get().isDestroyed()) {
            host.pause().stop().destroy();
        }
        game.pause().stop().destroy();
        app.unregisterActivityLifecycleCallbacks(ActivityTracker.INSTANCE);
    }

    /** Waits for the activity the SDK side starts for the game and opens it. */
    <A extends Activity> A open(Class<A> type) {
        Intent started = null;
        for (int i = 0; i < 500 && started == null; i++) {
            idle();
            started = shadowOf(game.get()).getNextStartedActivity();
            if (started == null) {
                sleep();
            }
        }
        assertNotNull(type.getSimpleName() + " was not started", started);
        ActivityController<A> controller = Robolectric.buildActivity(type, started).setup();
        host = controller;
        idle();
        return controller.get();
    }

    /** Opens the host activity of the session's queue and waits for it to show a dialog of {@code type}. */
    <D extends android.app.Dialog> D shownDialog(Class<D> type) {
        open(com.hihonor.gamecenter.fallback.core.dialog.DialogActivity.class);
        return nextDialog(type);
    }

    /** Waits (in looper time) until the latest shown dialog is a showing {@code type}. */
    static <D extends android.app.Dialog> D nextDialog(Class<D> type) {
        for (int i = 0; i < 50; i++) {
            android.app.Dialog latest = ShadowDialog.getLatestDialog();
            if (type.isInstance(latest) && latest.isShowing()) {
                return type.cast(latest);
            }
            advance(100);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
