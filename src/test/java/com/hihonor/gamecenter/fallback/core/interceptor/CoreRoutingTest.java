/*
 * Drives CoreCalls end to end under Robolectric. Each test sends a named server message with a
 * bean and checks the returned array: its status is read through CoreCalls.code and element 1
 * holds the reply bean. setUp starts CoreCalls on the application, and tearDown closes it and
 * resets ShadowBinder. The tests cover three cases: a known message answered with success, an
 * unknown message name refused as disabled, and a caller from an unconnected uid refused as
 * disconnected.
 */
package com.hihonor.gamecenter.fallback.core.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.hihonor.gamecenter.fallback.core.connection.CoreCalls;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.GetCoreVersionBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.RunInvisibleBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.RunInvisibleResultBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

@RunWith(RobolectricTestRunner.class)
public class CoreRoutingTest {

    @Before
    public void setUp() {
        CoreCalls.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        CoreCalls.close(RuntimeEnvironment.getApplication());
        // ShadowBinder keeps its calling uid in static state, so this reset keeps a uid forced in
        // one test from carrying into the next.
        ShadowBinder.reset();
    }

    @Test
    public void theRunInvisibleNoticeIsAnswered() throws Exception {
        Object[] result = CoreCalls.call("server_run_background_invisible", new RunInvisibleBean(false));

        assertEquals(ApiException.SUCCESS, CoreCalls.code(result));
        assertTrue(result[1] instanceof RunInvisibleResultBean);
    }

    @Test
    public void eachServerMessageHasItsHandlerAndAnUnknownOneIsRefused() throws Exception {
        // Both requests carry the same empty MessageStringBean and differ only in the message
        // name, so the two outcomes depend on the name alone.
        Object[] version = CoreCalls.call("server_get_version", new MessageStringBean(""));
        Object[] unknown = CoreCalls.call("server_no_such_message", new MessageStringBean(""));

        assertEquals(80015301, ((GetCoreVersionBean) version[1]).getVersionCode());
        assertEquals(ApiException.SERVICE_ERROR_SERVICE_DISABLED, CoreCalls.code(unknown));
    }

    @Test
    public void aRequestFromAnotherUidThatNeverConnectedIsRefused() throws Exception {
        // Adding one to this process's uid gives a uid different from the one that started
        // CoreCalls in setUp, so the request comes from a caller that never connected.
        ShadowBinder.setCallingUid(Process.myUid() + 1);

        Object[] result = CoreCalls.call("server_get_version", new MessageStringBean(""));

        assertEquals(ApiException.SERVICE_ERROR_SERVICE_DISCONNECTED, CoreCalls.code(result));
    }
}
