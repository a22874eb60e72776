/*
 * Runs whole jobs of GcJointFallbackClient through the in-process core, against a VendorServer
 * started for each test with ApiClient's base URL pointed at it. Tests trigger a job, then poll
 * with CoreCalls.until, opening with CoreCalls.openStartedActivities any activity the core has
 * asked the app to start, until a result or dialog appears. Callback outcomes are recorded as
 * "success <result>" or "failure <code>" strings. The role report test first logs in directly at
 * the server and puts the returned token into the core's session by hand.
 */
package com.hihonor.gamecenter.fallback.core.connection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Binder;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hihonor.cloudservice.support.account.HonorIdSignInService;
import com.hihonor.gamecenter.fallback.core.dialog.DialogActivity;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.fallback.core.session.SessionKey;
import com.hihonor.gamecenter.fallback.core.session.SessionManager;
import com.hihonor.gamecenter.fallback.init.GcJointFallbackClient;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gamesdk.sdk.security.SecureStore;
import com.hihonor.gamecenter.gcjointoperationsdk.net.ApiClient;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.model.UserGameInfoParam;
import com.hihonor.gamecenter.gcjointsdk.sdk.AppParams;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.VendorServer;

/**
 * Each job through the in-process core as the game's process joins it, against the vendor's server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FallbackJobsTest {
    /**
     * Each entry is "success " plus the result or "failure " plus the code, in arrival order.
     */
    private final List<String> results = new CopyOnWriteArrayList<>();
    private Application app;
    private VendorServer server;

    @Before
    public void setUp() throws Exception {
        // The server starts first so its base URL exists before ApiClient is pointed at it; the
        // core starts last.
        server = VendorServer.start(0);
        ApiClient.Companion.getInstance().setBaseUrl(server.getBaseUrl());
        app = RuntimeEnvironment.getApplication();
        CoreCalls.start(app);
    }

    @After
    public void tearDown() {
        // noAccountService is a static flag, so it is put back here, otherwise one test's setting
        // would carry into the next; the core is closed before the server it talks to is stopped.
        HonorIdSignInService.noAccountService = false;
        CoreCalls.close(app);
        server.stop();
        VendorServer.reset();
    }

    private APICallback record() {
        return new APICallback() {
            @Override
            public void onSuccess(String result) {
                results.add("success " + result);
            }

            @Override
            public void onFailure(int code, String message) {
                results.add("failure " + code);
            }
        };
    }

    @Test
    public void initRunsTheInitChainToItsResult() throws Exception {
        HonorIdSignInService.noAccountService = true;
        // A plain Activity is opened as the game's activity before init starts.
        CoreCalls.open(Activity.class, null);

        GcJointFallbackClient.INSTANCE.initSdk(new AppParams.Builder().setAppId("app").build(), 0, false, "test", 0,
                "", record());

        // Each poll opens whatever activities the core has asked the app to start, since the chain
        // can stop at one of them; the wait ends at the first recorded result.
        CoreCalls.until(() -> {
            CoreCalls.openStartedActivities(app);
            return !results.isEmpty();
        });
        // without an account service the chain ends at the account sign-in
        assertEquals("failure 2001", results.get(0));
    }

    @Test
    public void exitShowsTheExitDialogAndReturnsThePlayersChoice() throws Exception {
        Activity game = CoreCalls.open(Activity.class, null);
        List<Integer> codes = new CopyOnWriteArrayList<>();

        GcJointFallbackClient.INSTANCE.exit(game, codes::add);
        CoreCalls.until(() -> {
            // peekNextStartedActivity leaves the intent queued, so openStartedActivities on the
            // next line can still open the DialogActivity.
            Intent started = shadowOf(app).peekNextStartedActivity();
            return started != null && DialogActivity.class.getName().equals(started.getComponent().getClassName());
        });
        CoreCalls.openStartedActivities(app);
        CoreCalls.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View keepPlaying = ShadowDialog.getLatestDialog().findViewById(R.id.btn_more);
        // Clicking btn_more must report code 0 to the exit callback, which the final assertion
        // checks.
        keepPlaying.performClick();

        CoreCalls.until(() -> !codes.isEmpty());
        assertEquals(Collections.singletonList(0), codes);
    }

    @Test
    public void roleInfoOfALoggedInPlayerReachesTheServer() throws Exception {
        // Logs in directly at the server's aggregate login endpoint to get a union token, whose
        // token and openId are used below.
        JsonObject login = post("/game/union/sdk/v1/aggregate/login", "{\"appId\":\"app\",\"oauthCode\":\"code\"}");
        JsonObject unionToken = login.getAsJsonObject("loginData").getAsJsonObject("data").getAsJsonObject("unionToken");
        // The session is read right after and used without a null check, so this call must leave
        // one registered under the key made of package name, calling uid and calling pid.
        CoreCalls.call("server_get_version", new MessageStringBean(""));
        Session session = SessionManager.getInstance().getSession(
                new SessionKey(app.getPackageName(), Binder.getCallingUid(), Binder.getCallingPid()));
        session.setAccessToken(unionToken.get("token").getAsString());
        // Unlike the rules test, login is on, so the fallback client passes the role report
        // through to the server.
        SecureStore.instance.setLogin(true);

        GcJointFallbackClient.INSTANCE.reportUserGameInfo(new UserGameInfoParam("r1", "Hero", 12, "m1", "Realm",
                "1-3", Collections.emptyMap()), record());

        CoreCalls.until(() -> !results.isEmpty());
        assertEquals("success Report Success", results.get(0));
        // The server must have stored the role under the openId that came back from the login.
        assertEquals("Hero", VendorServer.roleOf(unionToken.get("openId").getAsString()).get("roleName"));
    }

    /**
     * Sends body as UTF-8 in a POST and parses the whole response as a JSON object; an HTTP error
     * status makes getInputStream throw, so the calling test fails.
     */
    private JsonObject post(String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // Closing the output stream ends the request body before the response is read.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }
}
