/*
 * Runs ConfigModule's config requests against ServerTestBase's server and reads the cached answers
 * back through the session's data request. The callback sets result to 1 on success, or to 2 on
 * failure after recording the code, so await can wait for either.
 */
package com.hihonor.gamecenter.fallback.core.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hihonor.gamecenter.fallback.core.protocol.helper.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.VendorServer;

/**
 * The config requests of ConfigModule cache the server's answer in ConfigProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigModuleTest extends ServerTestBase {
    /**
     * A one-slot array, so the anonymous callback can write the outcome; 0 means no answer yet.
     */
    private final int[] result = new int[1];
    private Integer failure;

    private ConfigCallback callback() {
        return new ConfigCallback() {
            @Override
            public void onSuccess() {
                result[0] = 1;
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                failure = errorCode;
                result[0] = 2;
            }
        };
    }

    @Test
    public void theConfigSetsTheHeartbeatFrequencyAndTheGameCenterUrl() {
        session.getEventRequest().requestConfig(callback());
        await(() -> result[0] != 0);

        assertEquals(1, result[0]);
        int[] frequency = new int[1];
        // The cached value is delivered before the call returns, since frequency is read right
        // after it.
        session.getDataRequest().getHeartbeatFrequency(new ResultListener<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                frequency[0] = data;
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
            }
        });
        assertEquals(300, frequency[0]);
        // The game center URL must begin with the test server's base URL, shown in the failure
        // message.
        assertTrue(session.getLocale(), session.getLocale().startsWith(server.getBaseUrl()));
    }

    @Test
    public void configLoginWithoutASignedInTokenFailsWithTheLoginPartsCode() {
        session.getEventRequest().requestConfigLogin(callback());
        await(() -> result[0] != 0);

        // the reply carries loginData, so it is cached; the login part itself is the server's refusal
        assertEquals(1, result[0]);
        int[] code = new int[1];
        session.getDataRequest().getLoginData(new ResultListener<com.hihonor.gamecenter.fallback.core.bean.GetLoginHostBean>() {
            @Override
            public void onSuccess(com.hihonor.gamecenter.fallback.core.bean.GetLoginHostBean data) {
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                code[0] = errorCode;
            }
        });
        // The cached login data gives the server's TOKEN_INVALID to the data listener, while the
        // config callback's failure stays unset.
        assertEquals(VendorServer.TOKEN_INVALID, code[0]);
        assertNull(failure);
    }
}
