/*
 * Checks CountdownTimer against Robolectric's main-looper clock. Both the remaining time in an
 * init result and a direct startCountdown end with a server_show_game_over_dialog request to the
 * fake core. Idling the looper for a given number of seconds moves that clock forward without real
 * waiting.
 */
package com.hihonor.gamecenter.gamesdk.sdk.countdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.sdk.FakeCore;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** S9: the init result's remaining play time counts down to the game-over dialog request. */
@RunWith(RobolectricTestRunner.class)
public class CountdownTimerTest {
    @Test
    public void theInitsRemainingTimeEndsInTheGameOverRequest() throws Exception {
        FakeCore.install(RuntimeEnvironment.getApplication());
        FakeCore.init("token", 90L, 0);
        // The init leaves 90 seconds of play, so idling for 91 seconds passes the deadline by one
        // second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        MessageStringBean request = FakeCore.next("server_show_game_over_dialog");
        assertEquals("", request.getMessage());
    }

    @Test
    public void aNewCountdownReplacesTheRunningOne() throws Exception {
        FakeCore.install(RuntimeEnvironment.getApplication());
        CountdownTimer.instance.startCountdown(10);
        // The second call restarts the countdown at 30 seconds. Nothing fires at 11 seconds, where
        // the first countdown would have ended, and the request appears after 31 seconds in total.
        CountdownTimer.instance.startCountdown(30);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertFalse(FakeCore.drain().contains("server_show_game_over_dialog"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        FakeCore.next("server_show_game_over_dialog");
    }
}
