/*
 * Checks CallLimiter(1000, 2, 5000): two calls within one second pass, a third is refused and
 * starts a ban that lasts past the window.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallLimiterTest {

    @Test
    public void aFullWindowRefusesAndStartsABanThatOutlastsTheWindow() {
        // Timeline: calls at 0 and 600 ms pass and the third at 600 is refused; calls at 1100 and
        // 5500 ms are still refused, and the call at 5700 ms, 5100 ms after the refusal, passes.
        CallLimiter limiter = new CallLimiter(1000, 2, 5000);
        assertTrue(limiter.tryLaunch());
        SystemClock.sleep(600);
        assertTrue(limiter.tryLaunch());
        assertFalse(limiter.tryLaunch());

        // The first call has left the window, but the ban still holds.
        SystemClock.sleep(500);
        assertFalse(limiter.tryLaunch());
        SystemClock.sleep(4400);
        assertFalse(limiter.tryLaunch());
        SystemClock.sleep(200);
        assertTrue(limiter.tryLaunch());
    }
}
