/*
 * Drives the public GCJointSdk calls after a cloud-game host has been set through setCloudGame. It
 * checks that a role report is refused before sign-in and goes through the host once the init
 * reply has signed the player in. The shared Host records messages and injects answers, and one
 * Results list gathers every callback in order. After each test the host is cleared and the player
 * signed out, because the SDK's cloud game and SecureStore both outlive the test.
 */
package com.hihonor.gamecenter.gamesdk.sdk.cloudgame;

import static org.junit.Assert.assertEquals;

import com.hihonor.gamecenter.cloudgame.data.CloudGameMessage;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ResultBean;
import com.hihonor.gamecenter.gamesdk.sdk.AppContextProvider;
import com.hihonor.gamecenter.gcjointsdk.model.UserGameInfoParam;
import com.hihonor.gamecenter.gcjointsdk.sdk.AppParams;
import com.hihonor.gamecenter.gcjointsdk.sdk.GCJointSdk;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The game's calls through the facade once a cloud-game host has handed in its CloudGame. */
@RunWith(RobolectricTestRunner.class)
public class CloudGameProxyTest {
    /**
     * JUnit creates a new test instance per method, so each test gets a fresh host with an empty
     * sent list.
     */
    private final CloudGameBridgeTest.Host host = new CloudGameBridgeTest.Host();

    @Before
    public void theHostHandsInItsCloudGame() {
        AppContextProvider.INSTANCE.setSAppContext(RuntimeEnvironment.getApplication());
        GCJointSdk.setCloudGame(host);
    }

    @After
    public void tearDown() {
        GCJointSdk.setCloudGame(null);
        CloudGameBridgeTest.signOut();
    }

    @Test
    public void aRoleReportReachesTheHostOnlyAfterTheInitReplySignedThePlayerIn() throws Exception {
        CloudGameBridgeTest.Results results = new CloudGameBridgeTest.Results();
        UserGameInfoParam role = new UserGameInfoParam("role-1", "Hero", 12, "realm-1", "First realm", "1-3",
                Collections.emptyMap());
        GCJointSdk.reportUserGameInfo(role, results);
        // Before init no player is signed in, so the report fails with GAME_STATE_NOT_LOGIN and
        // nothing reaches the host; the init request is later found at index 0.
        assertEquals(List.of("fail " + ErrorCode.GAME_STATE_NOT_LOGIN.getCode()), results.got);

        GCJointSdk.initSdk(new AppParams.Builder().setAppId("app1").build(), 0, false, results);
        JSONObject init = new JSONObject(host.sent.get(0));
        assertEquals(10000, init.getInt("messageCode"));
        assertEquals("app1", new JSONObject(init.getString("body")).getString("appId"));
        // This reply completes init: the result text reaches results and the player is signed in,
        // which the second report needs.
        host.answer(10001, CloudGameMessage.SUCCESS_RESPONSE, new ResultBean("{\"openid\":\"o1\"}", null, 600, "t1",
                true, false, false, false, 0, false, "u1", null, new ApiException(0, ""), null, null));

        GCJointSdk.reportUserGameInfo(role, results);
        // Index 1, because the init request was the only earlier message.
        JSONObject report = new JSONObject(host.sent.get(1));
        assertEquals(10010, report.getInt("messageCode"));
        assertEquals("Hero", new JSONObject(report.getString("body")).getString("roleName"));
        host.answer(10011, CloudGameMessage.SUCCESS_RESPONSE, new MessageStringBean("Report Success"));
        // The three outcomes appear in call order: the refused report, the init result, then the
        // report's success text.
        assertEquals(List.of("fail " + ErrorCode.GAME_STATE_NOT_LOGIN.getCode(), "{\"openid\":\"o1\"}", "Report Success"),
                results.got);
    }
}
