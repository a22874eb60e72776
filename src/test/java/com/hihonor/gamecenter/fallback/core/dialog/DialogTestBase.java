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
public abstract class DialogTestBase {
    protected Application app;
    protected ActivityController<Activity> game;
    protected Session session;
    private ActivityController<? extends Activity> host;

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
        return open(DialogActivity.class);
    }

    /** Waits for the activity the SDK side starts for the game and opens it. */
    protected <A extends Activity> A open(Class<A> type) {
        // The SDK side answers on its dispatcher's threads; the answers come back through the main looper.
        Intent started = null;
        for (int i = 0; i < 500 && started == null; i++) {
            idle();
            started = shadowOf(game.get()).getNextStartedActivity();
            if (started == null) {
                sleep();
            }
        }
        assertNotNull(type.getSimpleName() + " was not started", started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        ActivityController<A> controller = Robolectric.buildActivity(type, started).setup();
        host = controller;
        return controller.get();
    }

    protected static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

}
