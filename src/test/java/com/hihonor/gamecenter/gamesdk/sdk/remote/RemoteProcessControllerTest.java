/*
 * Checks RemoteProcessController's heartbeat through FakeCore. After an init with a heartbeat
 * interval, the main-looper clock is advanced and server_heartbeat requests are read off the fake
 * core, whose canned answer decides whether the player stays signed in. setUp returns the shared
 * controller to status 0 and state 0. tearDown passes through updateState(2), which the second
 * test shows stops the heartbeat, before returning to 0, so the next test starts with no heartbeat
 * running.
 */
package com.hihonor.gamecenter.gamesdk.sdk.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hihonor.gamecenter.gamesdk.common.framework.data.HeartBeatCallbackBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.HeartBeatResultBean;
import com.hihonor.gamecenter.gamesdk.sdk.FakeCore;
import com.hihonor.gamecenter.gamesdk.sdk.security.SecureStore;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** S10: after init the controller sends a heartbeat every heartbeat interval; a logged-out answer clears the token. */
@RunWith(RobolectricTestRunner.class)
public class RemoteProcessControllerTest {
    @Before
    public void setUp() {
        FakeCore.install(RuntimeEnvironment.getApplication());
        // the controller is static: other tests may have left it in the background
        RemoteProcessController.INSTANCE.setStatus(0);
        RemoteProcessController.INSTANCE.updateState(0);
    }

    @After
    public void tearDown() {
        RemoteProcessController.INSTANCE.updateState(2);
        RemoteProcessController.INSTANCE.updateState(0);
    }

    @Test
    public void aLoggedOutHeartbeatClearsTheToken() throws Exception {
        // The canned heartbeat answer reports the player as logged out, which should clear the
        // stored token and openId and set login to false.
        FakeCore.answers.put("server_heartbeat", request -> FakeCore.answer(request, new HeartBeatResultBean(false, 1)));
        FakeCore.init("token", null, 60);
        assertNotEquals("", SecureStore.INSTANCE.getEncryptedUnionToken());

        // The init passed 60 as the interval, so 60 seconds of idle time produce the first beat,
        // of type 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        HeartBeatCallbackBean beat = FakeCore.next("server_heartbeat");
        assertEquals(1, beat.getType());
        // The token is cleared only after the answer is handled, so the test waits for it rather
        // than checking at once.
        FakeCore.until(() -> SecureStore.INSTANCE.getEncryptedUnionToken().isEmpty());
        assertEquals("", SecureStore.INSTANCE.getEncryptedOpenId());
        assertFalse(SecureStore.INSTANCE.isLogin());
    }

    @Test
    public void theBackgroundPausesTheHeartbeatAndGameOverStopsIt() throws Exception {
        FakeCore.answers.put("server_heartbeat", request -> FakeCore.answer(request, new HeartBeatResultBean(true, 1)));
        FakeCore.init("token", null, 30);
        // Status 1 sends a type 2 beat at once, and then no further beats for a full minute even
        // though the interval is 30 seconds.
        RemoteProcessController.INSTANCE.setStatus(1);
        assertEquals(2, ((HeartBeatCallbackBean) FakeCore.next("server_heartbeat")).getType());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertFalse(FakeCore.drain().contains("server_heartbeat"));

        // onGameStarted resumes the heartbeat with a type 1 beat; updateState(2) then stops it,
        // and another minute passes without one.
        RemoteProcessController.INSTANCE.onGameStarted();
        assertEquals(1, ((HeartBeatCallbackBean) FakeCore.next("server_heartbeat")).getType());
        RemoteProcessController.INSTANCE.updateState(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertFalse(FakeCore.drain().contains("server_heartbeat"));
    }
}
