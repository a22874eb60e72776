/*
 * Exercises the cloud-game message path: a MessageDispatcher sends SDK requests as JSON text
 * through a CloudGame, and replies pushed back through the CloudGame's receiver are matched to the
 * waiting handler, which then calls the game's APICallback. Host plays the cloud-game side by
 * recording outgoing text and injecting replies. Results turns each callback into a string so the
 * order of outcomes can be compared. Because SecureStore is shared by the whole process, every
 * test sets the app context first and signs out afterwards.
 */
package com.hihonor.gamecenter.gamesdk.sdk.cloudgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.gamecenter.cloudgame.CloudGame;
import com.hihonor.gamecenter.cloudgame.data.CloudGameMessage;
import com.hihonor.gamecenter.cloudgame.data.CloudGameRequestMessageConverter;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.JsonUtil;
import com.hihonor.gamecenter.gamesdk.sdk.AppContextProvider;
import com.hihonor.gamecenter.gamesdk.sdk.cloudgame.dispatch.InitResultHandler;
import com.hihonor.gamecenter.gamesdk.sdk.cloudgame.dispatch.MessageDispatcher;
import com.hihonor.gamecenter.gamesdk.sdk.cloudgame.dispatch.ReportGameInfoHandler;
import com.hihonor.gamecenter.gamesdk.sdk.security.SecureStore;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.iap.framework.aidl.IapMessage;
import com.hihonor.iap.sdk.bean.IsEnvReadyResult;
import com.hihonor.iap.sdk.tasks.Task;
import com.hihonor.iap.sdk.tasks.task.IAPApiTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CloudGameBridgeTest {

    /** The cloud-game host's side: keeps what the SDK sent and answers through the receiver. */
    static class Host implements CloudGame {
        /**
         * Every message passed to sendMessage, in send order; tests parse entries by index.
         */
        final List<String> sent = new ArrayList<>();
        /**
         * answer dereferences this field, so a receiver must be registered before any answer; each
         * test constructs a dispatcher or hands the host to the SDK first.
         */
        Receiver receiver;

        @Override
        public void setReceiver(Receiver receiver) {
            this.receiver = receiver;
        }

        @Override
        public void sendMessage(String message) {
            sent.add(message);
        }

        /**
         * Wraps the code, state, an empty third field and a body into a CloudGameMessage and
         * delivers its JSON text to the receiver. The body is a String used as it stands, or any
         * other object turned into JSON, so tests can hand over ready-made JSON such as a
         * visibility status.
         */
        void answer(int code, int state, Object body) {
            receiver.onMessage(JsonUtil.INSTANCE.toJson(
                    new CloudGameMessage(code, state, "", body instanceof String ? (String) body : JsonUtil.INSTANCE.toJson(body), null)));
        }
    }

    /**
     * Successes are stored as the raw result text and failures as "fail " plus the code, so a
     * single list records the sequence of outcomes of either kind.
     */
    static class Results implements APICallback {
        final List<String> got = new ArrayList<>();

        @Override
        public void onSuccess(String result) {
            got.add(result);
        }

        @Override
        public void onFailure(int code, String message) {
            got.add("fail " + code);
        }
    }

    @Before
    public void theSdkHasStarted() {
        // Gives the SDK the Robolectric application as its context before any dispatch.
        AppContextProvider.INSTANCE.setSAppContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        signOut();
    }

    /** SecureStore is process-wide: leave no signed-in player to the next tests. */
    static void signOut() {
        SecureStore store = SecureStore.instance;
        store.setEncryptedOpenId("");
        store.setEncryptedUnionToken("");
        store.setUnionId("");
        store.setWelcomeFinished(false);
        store.setLogin(false);
    }

    private static String request(String businessType, Object body) {
        // Builds a request in the converter's message format. Among the fixed arguments, the
        // package name comes back as the header's clientPackageName and "m1" as the business
        // parameters' messageId, as the first test checks.
        return new CloudGameRequestMessageConverter().convertSDKBeanToMessage(businessType, CloudGameMessage.REQUEST,
                body, "", "", "", "s1", "com.example.game", "1.0", "1", "2.0.15.301", "20015301", "m1");
    }

    @Test
    public void theInitMessageGoesOutToTheHostAndItsReplyReachesTheGamesCallback() throws Exception {
        Host host = new Host();
        MessageDispatcher dispatcher = new MessageDispatcher(host);
        Results results = new Results();

        // No visibility status has arrived from the host, so the request goes out immediately, as
        // the following assertions check.
        dispatcher.dispatch(request("server_init", Collections.singletonMap("appId", "app1")), new InitResultHandler(results));

        JSONObject sent = new JSONObject(host.sent.get(0));
        assertEquals(10000, sent.getInt("messageCode"));
        assertEquals("com.example.game", new JSONObject(sent.getString("header")).getString("clientPackageName"));
        assertEquals("app1", new JSONObject(sent.getString("body")).getString("appId"));
        assertEquals("m1", sent.getJSONObject("businessParameters").getString("messageId"));

        // The reply's result text reaches the game's callback, and the same reply signs the player
        // in, with the union id "u1" from the bean stored in SecureStore.
        host.answer(10001, CloudGameMessage.SUCCESS_RESPONSE, new ResultBean("{\"openid\":\"o1\"}", null, 600, "t1",
                true, false, false, false, 0, false, "u1", null, new ApiException(0, ""), null, null));
        assertEquals(List.of("{\"openid\":\"o1\"}"), results.got);
        assertTrue(SecureStore.instance.isLogin());
        assertEquals("u1", SecureStore.instance.getUnionId());
    }

    @Test
    public void aRequestBeforeTheFirstFrameIsQueuedAndGoesOutWhenTheFrameArrives() {
        Host host = new Host();
        MessageDispatcher dispatcher = new MessageDispatcher(host);
        Results results = new Results();
        // After an onStop status from the host, the dispatcher holds requests instead of sending
        // them.
        host.answer(30001, CloudGameMessage.SUCCESS_RESPONSE, "{\"activityVisibleStatus\":\"onStop\"}");

        dispatcher.dispatch(request("server_report_game_info", "{}"), new ReportGameInfoHandler(results));
        assertEquals(0, host.sent.size());

        // The firstFrameArrival status releases the held request, so exactly one message has now
        // been sent.
        host.answer(30001, CloudGameMessage.SUCCESS_RESPONSE, "{\"activityVisibleStatus\":\"firstFrameArrival\"}");
        assertEquals(1, host.sent.size());
        host.answer(10011, CloudGameMessage.SUCCESS_RESPONSE, new MessageStringBean("Report Success"));
        assertEquals(List.of("Report Success"), results.got);
    }

    @Test
    public void aReplyOfAnUnknownBusinessTypeReachesNoHandlerAndLeavesTheWaitingOneInPlace() {
        Host host = new Host();
        MessageDispatcher dispatcher = new MessageDispatcher(host);
        Results results = new Results();
        dispatcher.dispatch(request("server_report_game_info", "{}"), new ReportGameInfoHandler(results));

        // A reply whose code no handler waits for is dropped, and the waiting report handler stays
        // registered.
        host.answer(99991, CloudGameMessage.SUCCESS_RESPONSE, new MessageStringBean("other"));
        assertTrue(results.got.isEmpty());

        // The failure reaches the handler with its code 7. The later success finds no waiting
        // handler and is not delivered, so the list holds a single entry.
        host.answer(10011, CloudGameMessage.FAILURE_RESPONSE, new ApiException(7, "no role"));
        host.answer(10011, CloudGameMessage.SUCCESS_RESPONSE, new MessageStringBean("late"));
        assertEquals(List.of("fail 7"), results.got);
    }

    @Test
    public void theBillingEnvironmentCheckIsAnsweredWithoutTheHost() {
        Host host = new Host();
        IapRequestSender sender = new IapRequestSender(host);
        sender.setDispatcher(new MessageDispatcher(host));
        Context context = RuntimeEnvironment.getApplication();
        List<String> answers = new ArrayList<>();

        // The environment check is answered without sending anything to the host. The listener
        // added after sendRequest has already run by the next line, so the task is complete when
        // it is returned.
        Task<IsEnvReadyResult> task = sender.sendRequest(
                new IAPApiTask<>(context, new IapMessage("msg_check_env_ready", new Bundle(), new Bundle())), null);
        task.addOnSuccessListener(result -> answers.add(JsonUtil.INSTANCE.toJson(result)));

        assertEquals(List.of("{\"envStatus\":1,\"country\":\"US\"}"), answers);
        assertTrue(host.sent.isEmpty());
    }
}
