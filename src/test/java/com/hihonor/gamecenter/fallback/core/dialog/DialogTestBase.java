package com.hihonor.gamecenter.fallback.core.dialog;

import static org.junit.Assert.assertEquals;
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

/**
 * A visible game activity, a session whose client is the game's SDK side in this process, and the
 * DialogActivity that the SDK side starts for the session's queue.
 */
abstract class DialogTestBase {
    Application app;
    ActivityController<Activity> game;
    Session session;
    private ActivityController<DialogActivity> host;

    /** A queued dialog of the plain core type. */
    static final class PlainTask extends DialogTask<Dialog> {
        PlainTask(Session session) {
            super(session);
        }

        @Override
        public Dialog createDialog() {
            return new Dialog(getContext());
        }
    }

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

    PlainTask enqueue() {
        PlainTask task = new PlainTask(session);
        task.enqueue(session);
        return task;
    }

    /** Runs what is due on the main looper and opens the DialogActivity the SDK side started. */
    DialogActivity openHost() {
        // The SDK side answers on its dispatcher's threads; the answers come back through the main looper.
        Intent started = null;
        for (int i = 0; i < 500 && started == null; i++) {
            idle();
            started = shadowOf(game.get()).getNextStartedActivity();
            if (started == null) {
                sleep();
            }
        }
        assertNotNull("DialogActivity was not started", started);
        assertEquals(DialogActivity.class.getName(), started.getComponent().getClassName());
        host = Robolectric.buildActivity(DialogActivity.class, started).setup();
        return host.get();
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
