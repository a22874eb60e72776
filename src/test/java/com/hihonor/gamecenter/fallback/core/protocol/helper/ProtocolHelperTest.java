/*
 * Runs ProtocolHelper requests against the local VendorServer set up by ServerTestBase and reads
 * each outcome from the Answer the request fills: either a reply, or a failure code and message.
 * One test follows a token from sign-in through a heartbeat and logout to a refused heartbeat. The
 * others make the server unreachable, or put a small JDK HttpServer in its place, to see how a
 * dead connection, an HTTP error status and a malformed body are each turned into a failure code.
 */
package com.hihonor.gamecenter.fallback.core.protocol.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hihonor.gamecenter.fallback.core.bean.CommonDataBean;
import com.hihonor.gamecenter.fallback.core.bean.CommonDataReq;
import com.hihonor.gamecenter.fallback.core.bean.GetLoginHostBean;
import com.hihonor.gamecenter.fallback.core.bean.GetLoginHostOutBean;
import com.hihonor.gamecenter.fallback.core.bean.GetLoginOutReq;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gcjointoperationsdk.net.ApiClient;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.VendorServer;

/**
 * ProtocolHelper → UnionApi → the vendor HTTP client → server, and back as the parsed bean or a failure.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolHelperTest extends ServerTestBase {

    /**
     * Sends an empty heartbeat request. Because send waits until either reply or code is set, a
     * null code on the result means onSuccess was called.
     */
    private Answer<CommonDataBean> heartbeat() {
        return send(cb -> session.getProtocolHelper().requestHeartBeat(new CommonDataReq(), cb));
    }

    @Test
    public void theTokenOfTheSignInCarriesTheHeartbeatUntilLogout() {
        GetLoginHostBean.GetLoginHostInfo info = signIn("code-1");
        assertTrue(info.getUnionToken().getOpenId().startsWith("op"));
        // The heartbeat succeeds because signIn stored the sign-in token and open id on the
        // session.
        assertNull(heartbeat().code);

        Answer<GetLoginHostOutBean> logout = send(cb -> session.getProtocolHelper().send(new GetLoginOutReq(), cb));
        assertNull(logout.code);

        // After logout the same session's heartbeat is refused with VendorServer.TOKEN_INVALID and
        // the server's message.
        Answer<CommonDataBean> after = heartbeat();
        assertEquals(Integer.valueOf(VendorServer.TOKEN_INVALID), after.code);
        assertEquals("token invalid", after.message);
    }

    @Test
    public void anUnreachableServerIsANetworkFailure() {
        // With the server stopped, the base URL points at a closed port. The connection fails
        // before any HTTP status exists, and the client reports NO_NETWORK_FAILED.
        server.stop();

        assertEquals(Integer.valueOf(ErrorCode.NO_NETWORK_FAILED.getCode()), heartbeat().code);
    }

    @Test
    public void anHttpErrorPassesItsStatusAndAMalformedBodyIsAServerError() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress when
        // the base URL is set below.
        HttpServer broken = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        broken.createContext("/game/union/play/v1/heartbeat", exchange -> {
            // Status 503 with length -1 sends no body, so the raw HTTP status itself is what the
            // test expects as the failure code.
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        broken.createContext("/game/union/play/v1/invalid", exchange -> {
            // An unterminated JSON fragment sent with status 200 cannot be parsed. The client
            // reports that as ACCESS_SERVER_RETURN_ERROR rather than as an HTTP code.
            byte[] body = "{errorCode".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        broken.start();
        try {
            // Redirects the shared ApiClient to this server. startServer in the base class sets
            // the base URL again before the next test.
            ApiClient.Companion.getInstance().setBaseUrl("http://localhost:" + broken.getAddress().getPort());

            assertEquals(Integer.valueOf(503), heartbeat().code);
            Answer<CommonDataBean> invalid =
                    send(cb -> session.getProtocolHelper().requestInvalid(new CommonDataReq(), cb));
            assertEquals(Integer.valueOf(ErrorCode.ACCESS_SERVER_RETURN_ERROR.getCode()), invalid.code);
        } finally {
            // Stopping in finally releases the port even when an assertion above fails.
            broken.stop(0);
        }
    }
}
