/*
 * A new SdkLifecycleListener is registered with ActivityTracker after the tracker's static state
 * is reset by reflection, since that state outlives a single test. One plain activity is then
 * driven through its lifecycle, and the test checks what FakeCore sees. tearDown unregisters the
 * tracker and puts RemoteProcessController and Robolectric's killed-process record back to their
 * starting values, so nothing carries over to the next test.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.Process;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.RunInvisibleBean;
import com.hihonor.gamecenter.gamesdk.sdk.ActivityTracker;
import com.hihonor.gamecenter.gamesdk.sdk.FakeCore;
import com.hihonor.gamecenter.gamesdk.sdk.remote.RemoteProcessController;
import com.hihonor.gamecenter.gamesdk.sdk.security.SecureStore;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

/**
 * S8: the activity tracker tells the lifecycle listener when the game leaves the foreground and
 * when its last page is gone; the core's kill request finishes the pages and ends the process.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkLifecycleListenerTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        FakeCore.install(app);
        // the tracker's counts and listeners are process-wide: start from no page, as a new process does
        for (String name : new String[] {"startedActivityCount", "activeActivityCount", "stopped", "activities",
                "statusListeners"}) {
            // field.get(null) works only because each named field is static. If a name stops
            // existing, getDeclaredField throws and every test here fails in setUp.
            Field field = ActivityTracker.class.getDeclaredField(name);
            field.setAccessible(true);
            Object value = field.get(null);
            if (value instanceof java.util.Collection) {
                ((java.util.Collection<?>) value).clear();
            } else {
                // Collections are emptied in place. Of the remaining fields, a Boolean is set to
                // true and any other is set to 0, so stopped becomes true and both counts start at
                // 0.
                field.set(null, value instanceof Boolean ? (Object) true : (Object) 0);
            }
        }
        // Registration must come after the reset, because the reset also empties statusListeners
        // and would drop this listener.
        ActivityTracker.INSTANCE.register(app, new SdkLifecycleListener());
    }

    @After
    public void tearDown() {
        app.unregisterActivityLifecycleCallbacks(ActivityTracker.INSTANCE);
        // RemoteProcessController is a shared singleton, so its state and status are returned to 0
        // here for the next test.
        RemoteProcessController.INSTANCE.updateState(0);
        RemoteProcessController.INSTANCE.setStatus(0);
        // Clearing the killed-process record keeps a later wasKilled check from seeing this test's
        // kill.
        ShadowProcess.clearKilledProcesses();
    }

    @Test
    public void leavingTheForegroundAndTheCoresKillRequestReachTheCore() throws Exception {
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        // Pausing and then stopping the only started page takes the game out of the foreground.
        // The listener reports that with finishAll false.
        game.pause().stop();
        assertFalse(((RunInvisibleBean) FakeCore.next("server_run_background_invisible")).isFinishAll());

        // A token is stored first, so the empty string checked after the kill shows that the kill
        // handler cleared it.
        SecureStore.INSTANCE.setEncryptedUnionToken("sealed");
        // FakeCore.call plays a request from the core to the SDK. The first element of its answer
        // is an ApiException whose code must be 0.
        Object[] answer = FakeCore.call("client_kill_process", new MessageStringBean("1"));
        assertEquals(0, ((ApiException) answer[0]).getErrorCode());
        assertTrue(game.get().isFinishing());
        assertEquals("", SecureStore.INSTANCE.getEncryptedUnionToken());
        // The process kill is not immediate: the main looper is advanced 300 ms before wasKilled
        // is checked, so the kill's delay must fit within that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // Destroying the last page, not just stopping it, is what sends the same request with
        // finishAll true.
        game.destroy();
        assertTrue(((RunInvisibleBean) FakeCore.next("server_run_background_invisible")).isFinishAll());
    }
}
