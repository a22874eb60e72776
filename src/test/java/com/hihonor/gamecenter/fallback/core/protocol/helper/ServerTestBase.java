/*
 * Gives server-backed tests a Session for this app's package whose requests go to a local
 * VendorServer. startServer first puts the application into both context holders. It then resets
 * the server and starts it on a free port, points the shared ApiClient at it, and builds the
 * session keyed by the package name. stopServer stops and resets the server. Requests go through
 * send, which hands an Answer to the request and then pumps the main looper through await until
 * the Answer holds a reply or a failure. signIn uses send to log in and copies the returned token
 * and open id onto the session.
 */
package com.hihonor.gamecenter.fallback.core.protocol.helper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.hihonor.gamecenter.fallback.core.AppContextHolder;
import com.hihonor.gamecenter.fallback.core.bean.ConfigLoginResp;
import com.hihonor.gamecenter.fallback.core.bean.GetLoginHostBean;
import com.hihonor.gamecenter.fallback.core.bean.LoginDataReq;
import com.hihonor.gamecenter.fallback.core.language.ResponseCallback;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.sdk.AppContextProvider;
import com.hihonor.gamecenter.gamesdk.sdk.fallback.FallbackClientCaller;
import com.hihonor.gamecenter.gcjointoperationsdk.net.ApiClient;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import server.VendorServer;

/**
 * A session of this app's package whose union server is the stand-in server on this machine.
 */
public abstract class ServerTestBase {
    protected Application app;
    protected Session session;
    protected VendorServer server;

    /** What a ResponseCallback got: the reply, or the failure's code and message. */
    public static final class Answer<T> implements ResponseCallback<T> {
        public T reply;
        /**
         * Boxed so that null means "no failure yet". onFailure always sets it, even for code 0, so
         * a failure with code 0 still counts as done.
         */
        public Integer code;
        public String message;

        @Override
        public void onSuccess(T t) {
            reply = t;
        }

        @Override
        public void onFailure(int code, String message) {
            this.code = code;
            this.message = message;
        }

        /**
         * A success that delivers a null reply is never counted as done, so such a request would
         * run await to its deadline.
         */
        boolean done() {
            return reply != null || code != null;
        }
    }

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.INSTANCE.init(app);
        AppContextProvider.INSTANCE.setSAppContext(app);
        // VendorServer.reset is static, and it runs before start so that server state from an
        // earlier test does not carry into this one.
        VendorServer.reset();
        // Port 0 asks for any free port; getBaseUrl then carries the port that was chosen.
        server = VendorServer.start(0);
        ApiClient.Companion.getInstance().setBaseUrl(server.getBaseUrl());
        // The session uses this process's own uid and pid, so the app itself is the caller.
        session = new Session(app.getPackageName(), android.os.Process.myUid(), android.os.Process.myPid(),
                new FallbackClientCaller());
        session.setSessionKey(app.getPackageName());
    }

    @After
    public void stopServer() {
        server.stop();
        VendorServer.reset();
    }

    /** Sends through the session's ProtocolHelper and waits for the answer on the main looper. */
    protected <T> Answer<T> send(Consumer<ResponseCallback<T>> request) {
        Answer<T> answer = new Answer<>();
        // The request is issued here, but its callback may be posted to the main looper, which
        // only runs when await idles it.
        request.accept(answer);
        await(answer::done);
        return answer;
    }

    /** Runs the main looper until the condition holds (at most thirty seconds). */
    protected static void await(BooleanSupplier condition) {
        // A deadline thirty seconds from now. For example, a reply that needs three polling rounds
        // returns after about 15 ms, while one that never comes fails the assertion after 30 000
        // ms.
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // On interrupt the flag is restored and the method returns at once, skipping the
                // final assertion, so an interrupted wait does not fail.
                Thread.currentThread().interrupt();
                return;
            }
        }
        assertTrue("no answer in time", condition.getAsBoolean());
    }

    /** Signs in at the server with an authorization code and gives the session the account it answered. */
    protected GetLoginHostBean.GetLoginHostInfo signIn(String oauthCode) {
        LoginDataReq req = new LoginDataReq();
        // The app id 100200 is the same one EcdhKeyExchangeTest passes to its HttpContext.
        req.setAppId("100200");
        req.setOauthCode(oauthCode);
        Answer<ConfigLoginResp> answer = send(cb -> session.getProtocolHelper().send(req, cb));
        // answer.reply is dereferenced directly, so a failed sign-in shows up here as a
        // NullPointerException rather than as an assertion message.
        GetLoginHostBean.GetLoginHostInfo info = answer.reply.getLoginData().getData();
        // The union token goes into the honor account name and the open id into the phone number
        // of the session.
        session.setHonorAccountName(info.getUnionToken().getToken());
        session.setPhoneNumber(info.getUnionToken().getOpenId());
        return info;
    }
}
