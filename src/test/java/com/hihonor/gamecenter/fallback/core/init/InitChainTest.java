/*
 * Runs server_init through the in-process core against a local server and checks the chain's
 * outcomes: a full run returning the account's token with real-name flags, announcement and
 * activity dialogs that must be closed before the answer comes, a missing account service ending
 * every waiting init with its code, a re-init from inside an answer being answered by the next
 * run, and an interceptor chain stopping at a step that doesn't proceed. setUp starts the server,
 * points the API client at it, starts the core and brings up a game activity tracked by
 * ActivityTracker; tearDown undoes these.
 */
package com.hihonor.gamecenter.fallback.core.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.hihonor.cloudservice.support.account.HonorIdSignInService;
import com.hihonor.gamecenter.fallback.core.AppContextHolder;
import com.hihonor.gamecenter.fallback.core.account.LoginInfoHandler;
import com.hihonor.gamecenter.fallback.core.bean.GetLoginHostBean;
import com.hihonor.gamecenter.fallback.core.config.ConfigCallback;
import com.hihonor.gamecenter.fallback.core.config.ResultListener;
import com.hihonor.gamecenter.fallback.core.connection.CoreCalls;
import com.hihonor.gamecenter.fallback.core.connection.RemoteConnector;
import com.hihonor.gamecenter.fallback.core.dispatcher.FsDispatcher;
import com.hihonor.gamecenter.fallback.core.init.intercept.InitInterceptor;
import com.hihonor.gamecenter.fallback.core.init.intercept.InterceptChain;
import com.hihonor.gamecenter.fallback.core.realname.DialogCallback;
import com.hihonor.gamecenter.fallback.core.realname.RealNameManager;
import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.fallback.core.utils.CryptoUtils;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.InitParamsFallbackBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ResultFallbackBean;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.IResultCallback;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.ActivityTracker;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gamesdk.sdk.fallback.FallbackClientCaller;
import com.hihonor.gamecenter.gcjointoperationsdk.net.ApiClient;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.VendorServer;

/**
 * server_init through the in-process core: the init chain runs its steps against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class InitChainTest {
    private VendorServer server;
    private Application app;
    private ActivityController<Activity> game;

    @Before
    public void setUp() throws Exception {
        VendorServer.reset();
        server = VendorServer.start(0);
        ApiClient.Companion.getInstance().setBaseUrl(server.getBaseUrl());
        app = RuntimeEnvironment.getApplication();
        CoreCalls.start(app);
        // the game's visible activity, which the sign-in needs
        app.registerActivityLifecycleCallbacks(ActivityTracker.INSTANCE);
        // setup() takes the activity through create, start and resume, so the tracker sees a
        // resumed activity.
        game = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void tearDown() {
        CoreCalls.close(app);
        // noAccountService is a static switch, so it is put back here; otherwise later tests would
        // also run without an account service.
        HonorIdSignInService.noAccountService = false;
        // The game activity's lifecycle is ended before the tracker is unregistered, so the
        // tracker sees it go.
        game.pause().stop().destroy();
        app.unregisterActivityLifecycleCallbacks(ActivityTracker.INSTANCE);
        server.stop();
    }

    @Test
    public void aSignedInVerifiedAccountRunsTheWholeChainToItsToken() throws Exception {
        // The account is built through a separate helper session first, so the init under test
        // finds it already known to the server, agreed and verified.
        String token = accountWithAgreementAndRealName();

        ResultFallbackBean result = init(token);

        assertEquals(ApiException.SUCCESS, result.getApiException().getErrorCode());
        assertEquals(token, result.getToken());
        // The message is a JSON string; both flags come from the real-name step run in the helper.
        JSONObject message = new JSONObject(result.getMessage());
        assertTrue(message.getBoolean("hasRealName"));
        assertTrue(message.getBoolean("isAdult"));
    }

    @Test
    public void theNoticeAndTheActivityPublishedForTheGameOpenAndTheChainGoesOnOnceTheyAreClosed() throws Exception {
        String token = accountWithAgreementAndRealName();
        // Both are published under this app's package name, so this app's init picks them up.
        VendorServer.publishAnnouncement(app.getPackageName(), 7, "Maintenance tonight");
        VendorServer.publishActivity(app.getPackageName(), "event-1", "Welcome event");

        // the game's first init: the activities show at its end
        BlockingQueue<Object[]> answer = send("server_init", params(token), true);
        List<String> closed = new ArrayList<>();
        // Each turn opens any activity the core started and, if a dialog is showing, clicks
        // whichever close button it shows, recording its title; the loop ends once the init answer
        // has arrived.
        CoreCalls.until(() -> {
            CoreCalls.openStartedActivities(app);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                // The two dialog kinds use different close ids, so both are tried; a missing or
                // hidden button is skipped.
                for (int close : new int[] {R.id.iv_dialog_close, R.id.iv_cancel_dialog}) {
                    View button = dialog.findViewById(close);
                    if (button != null && button.isShown()) {
                        closed.add(((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
                        button.performClick();
                    }
                }
            }
            return !answer.isEmpty();
        });

        // The list's order shows the announcement was closed before the activity dialog.
        assertEquals(List.of("Maintenance tonight", "Welcome event"), closed);
        assertEquals(token, ((ResultFallbackBean) answer.poll()[1]).getToken());
    }

    @Test
    public void withoutAnAccountServiceTheChainStopsAtTheSignInWithItsCodeForEveryWaitingInit() throws Exception {
        // The static switch is set before any init is sent; tearDown resets it.
        HonorIdSignInService.noAccountService = true;
        BlockingQueue<Object[]> answers = send("server_init", params(""), false);
        // A second init is sent without waiting for the first; both must be answered with the same
        // code, so neither is left waiting.
        BlockingQueue<Object[]> joined = send("server_init", params(""), false);

        // the login step opens the account sign-in page over the game; the device has no account service
        Intent signIn = null;
        // Polls up to 500 times, idling the main looper 50 ms and sleeping 20 ms of real time so
        // work on other threads can post the sign-in start.
        for (int i = 0; i < 500 && signIn == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            signIn = shadowOf(game.get()).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull("no sign-in page", signIn);
        // Robolectric only records the started intent, so the page is built from its class name
        // with that intent and set up so it runs.
        Robolectric.buildActivity(Class.forName(signIn.getComponent().getClassName()).asSubclass(Activity.class),
                signIn).setup();
        CoreCalls.until(() -> !answers.isEmpty() && !joined.isEmpty());

        ResultFallbackBean result = (ResultFallbackBean) answers.poll()[1];
        assertEquals(HonorIdSignInService.STATUS_UNAVAILABLE, result.getApiException().getErrorCode());
        // A failed run carries no token; null and empty are both accepted.
        assertTrue(result.getToken() == null || result.getToken().isEmpty());
        assertEquals(HonorIdSignInService.STATUS_UNAVAILABLE,
                ((ResultFallbackBean) joined.poll()[1]).getApiException().getErrorCode());
    }

    @Test
    public void anInitAskedFromTheAnswerOfAnEndedRunIsAnsweredWhenItsOwnRunEnds() throws Exception {
        // A session and request built by hand let InitManager be driven directly, outside the
        // dispatcher.
        Session session = new Session(app.getPackageName(), Process.myUid(), Process.myPid(), new FallbackClientCaller());
        RequestWithSession request = new RequestWithSession(session, MessageUtil.INSTANCE.createSDKMessage(app,
                "server_init", params(""), "", "", "2.0.15.301", "20015301", false, false, false, false, true, "", "", "",
                "0", false), new IResultCallback.ResultCallbackStub() {
                    @Override
                    public void onResult(ApiException apiException, Bundle bundle) {
                    }
                }, Process.myUid(), Process.myPid(), FsDispatcher.getInstance());
        InitManager initManager = session.getInitManager();
        List<String> answered = new ArrayList<>();
        // The first answer starts a second init from inside its own callback, while the first run
        // is ending.
        initManager.init(params(""), request, response -> {
            answered.add("first");
            initManager.init(params(""), request, again -> answered.add("second"));
        });

        // Each notifyFailure ends one run: the first answers "first", whose callback starts the
        // second init; the second call ends that run and answers "second". Without it "second"
        // would never be added.
        initManager.notifyFailure(ErrorCode.GAME_STATE_FAILED.getCode(), "first run ends");
        initManager.notifyFailure(ErrorCode.GAME_STATE_FAILED.getCode(), "second run ends");

        assertEquals(List.of("first", "second"), answered);
    }

    @Test
    public void stepsRunInOrderAndAStepThatHoldsStopsTheChain() {
        Session session = new Session(app.getPackageName(), Process.myUid(), Process.myPid(), new FallbackClientCaller());
        List<Integer> ran = new ArrayList<>();
        // Four interceptors that record their index and call proceed, except step 2, which holds.
        InterceptChain.Builder builder = new InterceptChain.Builder();
        for (int i = 0; i < 4; i++) {
            int step = i;
            builder.addInterceptor(new InitInterceptor(session) {
                @Override
                public void intercept(Callback callback) throws java.io.IOException {
                    // super.intercept runs before the step is recorded; the session's state
                    // afterwards is checked to be 2, the step that held.
                    super.intercept(callback);
                    ran.add(step);
                    if (step != 2) {
                        callback.proceed();
                    }
                }

                @Override
                public void process() {
                }
            });
        }

        builder.build().execute(session);

        // Step 3 never runs because step 2 didn't call proceed.
        assertEquals(List.of(0, 1, 2), ran);
        assertEquals(2, session.getState());
    }

    private static InitParamsFallbackBean params(String unionToken) {
        // Only the union token varies between tests; 20015301 matches the version code sent in
        // each SDK message.
        return new InitParamsFallbackBean(false, "app1", "", false, 20015301, "", unionToken, false, false, false,
                false, 0, false, false);
    }

    private ResultFallbackBean init(String unionToken) throws Exception {
        Object[] result = CoreCalls.call("server_init", params(unionToken));
        // Fails here unless init succeeded, so callers only get the bean on success.
        assertEquals(ApiException.SUCCESS, CoreCalls.code(result));
        return (ResultFallbackBean) result[1];
    }

    /** Sends a server_* request as the game's SDK does, without waiting for the answer. */
    private static BlockingQueue<Object[]> send(String type, Parcelable body, boolean firstInit) throws Exception {
        BlockingQueue<Object[]> answers = new LinkedBlockingQueue<>();
        // The answer is queued rather than awaited, so a test can send several inits and drive the
        // UI while they run.
        new RemoteConnector().send(MessageUtil.INSTANCE.createSDKMessage(AppContextHolder.getAppContext(), type, body,
                "", "", "2.0.15.301", "20015301", false, firstInit, false, false, true, "", "", "", "0", false),
                new IResultCallback.ResultCallbackStub() {
                    @Override
                    public void onResult(ApiException apiException, Bundle bundle) {
                        // The class loader is set before reading so the parcelable body can be
                        // unmarshalled into the test's classes.
                        bundle.setClassLoader(InitChainTest.class.getClassLoader());
                        // Each entry is [exception, body]; callers read index 1 for the
                        // ResultFallbackBean.
                        answers.add(new Object[]{apiException, bundle.get("msg_body_data")});
                    }
                });
        return answers;
    }

    /** An account the server knows, which agreed to the user agreement and gave an adult's real name. */
    private String accountWithAgreementAndRealName() throws Exception {
        // A separate session under another package name builds the account, keeping the setup
        // apart from the session under test.
        Session helper = new Session("helper", Process.myUid(), Process.myPid(), new FallbackClientCaller());
        helper.setAccountName("app1");
        helper.setSignature("1");
        List<String> done = new ArrayList<>();
        helper.getEventRequest().requestLoginData(new ConfigCallback() {
            @Override
            public void onSuccess() {
                done.add("login");
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                done.add("fail " + errorCode);
            }
        }, "oauth-code");
        // Waits for the login request before fetching its data; a failure shows as "fail <code>"
        // and fails the assertion.
        CoreCalls.until(() -> !done.isEmpty());
        assertEquals(List.of("login"), done);
        helper.getDataRequest().getLoginData(new ResultListener<GetLoginHostBean>() {
            @Override
            public void onSuccess(GetLoginHostBean data) {
                LoginInfoHandler handler = new LoginInfoHandler(helper);
                // The host info returned by the server is handed to a LoginInfoHandler for the
                // helper session.
                handler.setHostInfo(data.getData());
                handler.start();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                throw new AssertionError(errorMsg);
            }
        });
        helper.getStatusTracker().signUid();
        String publicKey = app.getString(R.string.game_sdk_public_key);
        // The id is encrypted with the app's public key resource before it is sent.
        new RealNameManager(helper).verifyRealName(CryptoUtils.encrypt("110101199003078015", publicKey), "Zhang San",
                null, new DialogCallback() {
                    @Override
                    public void onConfirm() {
                        done.add("real name");
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        done.add("fail " + code);
                    }
                });
        // done holds "login" and then the real-name result, so a size of 2 means the verification
        // has answered.
        CoreCalls.until(() -> done.size() == 2);
        assertEquals("real name", done.get(1));
        // The helper's display account becomes the union token the init under test is given.
        String token = helper.getDisplayAccount();
        assertFalse(token.isEmpty());
        return token;
    }
}
