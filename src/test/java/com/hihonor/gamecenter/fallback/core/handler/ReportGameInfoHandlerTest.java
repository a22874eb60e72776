/*
 * Tests the report-game-info handler through CoreCalls against a local server started on a free
 * port (port 0), covering the answers a call can get: a parse error for a body of the wrong type,
 * the server's own code when it refuses, and a too-frequent error on the seventh report. The last
 * test calls a BlockingRequestHandler directly on another thread and bounds the wait, so a handler
 * that never answers fails the test by timeout instead of hanging it.
 */
package com.hihonor.gamecenter.fallback.core.handler;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;
import android.os.Process;

import com.hihonor.gamecenter.fallback.core.connection.CoreCalls;
import com.hihonor.gamecenter.fallback.core.dispatcher.FsDispatcher;
import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.UserGameInfoBean;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.IResultCallback;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.fallback.FallbackClientCaller;
import com.hihonor.gamecenter.gcjointoperationsdk.net.ApiClient;

import java.util.Collections;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.VendorServer;

/**
 * A blocking handler holds the dispatcher's thread until it answers, so each of its paths must answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportGameInfoHandlerTest {
    private VendorServer server;

    @Before
    public void setUp() throws Exception {
        server = VendorServer.start(0);
        // Points the shared API client at this server so the handler's requests reach it.
        ApiClient.Companion.getInstance().setBaseUrl(server.getBaseUrl());
        CoreCalls.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        CoreCalls.close(RuntimeEnvironment.getApplication());
        server.stop();
        VendorServer.reset();
    }

    private static UserGameInfoBean role() {
        return new UserGameInfoBean("r1", "Hero", 3, "m1", "Realm", "1-1", Collections.emptyMap());
    }

    @Test
    public void aBodyThatIsNoRoleIsAnsweredWithTheParseError() throws Exception {
        // A MessageStringBean arrives where a UserGameInfoBean is expected, so the body can't be
        // read as a role and the parse error comes back.
        Object[] result = CoreCalls.call("server_report_game_info", new MessageStringBean("role"));

        assertEquals(ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY, CoreCalls.code(result));
    }

    @Test
    public void theServersRefusalIsAnsweredWithItsCode() throws Exception {
        Object[] result = CoreCalls.call("server_report_game_info", role());

        // No sign-in happens in this test; the server refuses the report and its TOKEN_INVALID
        // code is passed through unchanged.
        assertEquals(VendorServer.TOKEN_INVALID, CoreCalls.code(result));
    }

    @Test
    public void theSeventhReportInThreeSecondsIsAnsweredAsTooFrequent() throws Exception {
        // Six reports use up the allowance; their answers are ignored because only the count
        // matters, and the loop runs well inside three seconds so the seventh lands in the same
        // window.
        for (int i = 0; i < 6; i++) {
            CoreCalls.call("server_report_game_info", role());
        }

        Object[] result = CoreCalls.call("server_report_game_info", role());

        assertEquals(ErrorCode.FREQUENTLY_CALLING_METHOD_ERROR.getCode(), CoreCalls.code(result));
    }

    @Test
    public void aDispatchThatThrowsIsAnsweredWithAnErrorInsteadOfHoldingTheCaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The session and request are built by hand so the handler can be called directly, outside
        // the dispatcher's own flow.
        Session session = new Session(app.getPackageName(), Process.myUid(), Process.myPid(), new FallbackClientCaller());
        RequestWithSession request = new RequestWithSession(session, MessageUtil.INSTANCE.createSDKMessage(app,
                "server_report_game_info", role(), "", "", "2.0.15.301", "20015301", false, false, false, false, true,
                "", "", "", "0", false), new IResultCallback.ResultCallbackStub() {
                    @Override
                    public void onResult(ApiException apiException, Bundle bundle) {
                    }
                }, Process.myUid(), Process.myPid(), FsDispatcher.getInstance());
        BlockingRequestHandler handler = new BlockingRequestHandler() {
            @Override
            public void dispatch(RequestWithSession request, ResponseCallback callback) {
                // Throwing from dispatch models a handler that fails before it ever calls the
                // callback.
                throw new IllegalStateException("unreadable body");
            }
        };

        // process blocks until an answer comes, so it runs on its own thread; the 10-second get
        // turns a missing answer into a TimeoutException.
        Future<Response> answer = Executors.newSingleThreadExecutor().submit(() -> handler.process(request));

        // -1 is the error code the blocking handler answers with when dispatch throws.
        assertEquals(-1, answer.get(10, TimeUnit.SECONDS).getApiException().getErrorCode());
    }
}
