/*
 * Tests the server_notice_pay_finish core call against a local VendorServer. setUp resets and
 * starts the server, points ApiClient at it and starts CoreCalls on the Robolectric application.
 * Each test sends a NoticePayFinishBean through CoreCalls.call and reads the result array, whose
 * second slot holds a MessageStringBean.
 */
package com.hihonor.gamecenter.fallback.core.vip;

import static org.junit.Assert.assertEquals;

import com.hihonor.gamecenter.fallback.core.connection.CoreCalls;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.NoticePayFinishBean;
import com.hihonor.gamecenter.gcjointoperationsdk.net.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.VendorServer;

/**
 * The VIP hint after a payment: the core asks the server for the order's VIP news and answers the game.
 */
@RunWith(RobolectricTestRunner.class)
public class PayVipHintTest {
    private VendorServer server;

    @Before
    public void setUp() throws Exception {
        VendorServer.reset();
        server = VendorServer.start(0);
        ApiClient.Companion.getInstance().setBaseUrl(server.getBaseUrl());
        CoreCalls.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Stops the server started in setUp.
        server.stop();
    }

    @Test
    public void anUnpaidOrderIsAnsweredOnceTheRetriesGiveUp() throws Exception {
        // With an order number the core asks the server; the call is expected to return success
        // only once its retries end.
        Object[] result = CoreCalls.call("server_notice_pay_finish",
                new NoticePayFinishBean("0", "order-1", false, "6.00", "6.00", 1L, ""));

        assertEquals(ApiException.SUCCESS, CoreCalls.code(result));
        assertEquals("notice pay finish success", ((MessageStringBean) result[1]).getMessage());
    }

    @Test
    public void aPaymentWithoutOrderNumberIsAnsweredAtOnce() throws Exception {
        // With an empty order number the same success message comes back without the retry wait.
        Object[] result = CoreCalls.call("server_notice_pay_finish",
                new NoticePayFinishBean("1", "", false, "", "", 0L, ""));

        assertEquals("notice pay finish success", ((MessageStringBean) result[1]).getMessage());
    }
}
