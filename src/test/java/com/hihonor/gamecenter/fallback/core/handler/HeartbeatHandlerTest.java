/*
 * Starts the in-process core around each test and sends a server_heartbeat whose bean carries type
 * 3, a type the handler doesn't handle, checking that it is answered with the service-disabled
 * code rather than left unanswered.
 */
package com.hihonor.gamecenter.fallback.core.handler;

import static org.junit.Assert.assertEquals;

import com.hihonor.gamecenter.fallback.core.connection.CoreCalls;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.HeartBeatCallbackBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeartbeatHandlerTest {

    @Before
    public void setUp() {
        CoreCalls.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Closing in @After stops the core so the next test starts it afresh.
        CoreCalls.close(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aHeartbeatOfNoKnownTypeIsAnsweredAsNotSupported() throws Exception {
        Object[] result = CoreCalls.call("server_heartbeat", new HeartBeatCallbackBean(3));

        assertEquals(ApiException.SERVICE_ERROR_SERVICE_DISABLED, CoreCalls.code(result));
    }
}
