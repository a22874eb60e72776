/*
 * JointSdkDispatcher.instance is driven against FakeCore, and every outcome is collected as a
 * string in one list, so a test reads results in the order they arrived. The APICallback records
 * "ok <result>" or "fail <code>", and the QuickPayCallback records "paid" or "pay failed <code>".
 * Canned answers go into FakeCore.answers before the call that needs them. FakeCore.next checks a
 * request the dispatcher sent and hands back its payload. setUp installs FakeCore on the test
 * application before each test.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ExitResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.JumpCommunityResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.NoticePayFinishBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.PayPullUpBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.UserGameInfoBean;
import com.hihonor.gamecenter.gamesdk.sdk.FakeCore;
import com.hihonor.gamecenter.gamesdk.sdk.security.SecureStore;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.model.UserGameInfoParam;
import com.hihonor.iap.sdk.IapClient;
import com.hihonor.iap.sdk.IapPayLauncher;
import com.hihonor.iap.sdk.bean.ProductOrderIntentReq;
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;
import com.hihonor.iap.sdk.bean.PurchaseResultInfo;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The game's calls on JointSdkDispatcher reach the core, and its answers reach the game's callbacks. */
@RunWith(RobolectricTestRunner.class)
public class JointSdkDispatcherTest {
    /**
     * Callbacks fill this list from other threads, hence the copy-on-write list. It is never
     * cleared, which is safe only because JUnit makes a new test instance for each test.
     */
    private final List<String> results = new CopyOnWriteArrayList<>();
    private final APICallback callback = new APICallback() {
        @Override
        public void onSuccess(String result) {
            results.add("ok " + result);
        }

        @Override
        public void onFailure(int code, String message) {
            results.add("fail " + code);
        }
    };
    private final IapClient.QuickPayCallback payCallback = new IapClient.QuickPayCallback() {
        @Override
        public void onFail(com.hihonor.iap.framework.data.ApiException exception) {
            results.add("pay failed " + exception.errorCode);
        }

        @Override
        public void onSuccess(PurchaseResultInfo result, PurchaseProductInfo product) {
            results.add("paid");
        }
    };

    @Before
    public void setUp() {
        FakeCore.install(RuntimeEnvironment.getApplication());
    }

    /**
     * Waits until at least count results exist and returns the count-th, one-based: after "ok init
     * ok" arrives, nextResult(1) returns it. Earlier entries stay in the list, so calls must ask
     * for counts in rising order.
     */
    private String nextResult(int count) throws InterruptedException {
        FakeCore.until(() -> results.size() >= count);
        return results.get(count - 1);
    }

    @Test
    public void initRoleInfoCommunityAndExitReachTheCore() throws Exception {
        // The assertion below shows onSuccess receives this bean's "init ok" text, with status 0
        // and SUCCESS_RESULT as its outcome.
        FakeCore.answers.put("server_init", request -> FakeCore.answer(request, new ResultBean("init ok", null, 0, "token",
                true, false, false, false, 0, false, "union", null, ApiException.Companion.getSUCCESS_RESULT(), false, null)));
        FakeCore.answers.put("server_jump_community", request -> FakeCore.answer(request, new JumpCommunityResultBean(0)));
        FakeCore.answers.put("server_show_game_exit_dialog", request -> FakeCore.answer(request, new ExitResultBean(2)));
        JointSdkDispatcher dispatcher = JointSdkDispatcher.instance;

        dispatcher.initSdk(new AppParams.Builder().setAppId("app-1").build(), 0, false, callback);
        assertEquals("ok init ok", nextResult(1));
        // The ext map travels inside the role report, and the lines after it read the role id and
        // the "guild" entry back from the request the core received.
        dispatcher.reportUserGameInfo(new UserGameInfoParam("r1", "Hero", 3, "s1", "Server", "c1",
                Collections.singletonMap("guild", "g1")), callback);
        UserGameInfoBean role = FakeCore.next("server_report_game_info");
        assertEquals("r1", role.getRoleId());
        assertEquals("g1", role.getExt().get("guild"));
        assertEquals("ok ok", nextResult(2));
        // The third result is the community success text, which comes from the
        // server_jump_community answer registered above.
        dispatcher.queryRealNameStatus(callback);
        assertEquals("ok jump to community success", nextResult(3));
        // exit reports through a plain code listener rather than an APICallback, and the exit
        // answer's 2 comes back as "exit 2".
        dispatcher.exit(Robolectric.buildActivity(Activity.class).get(), code -> results.add("exit " + code));
        assertEquals("exit 2", nextResult(4));
    }

    @Test
    public void payNeedsALoginAndTheBillingStandInAnswersUnpaid() throws Exception {
        // With the cloud real-name mode at 1 and no union token stored, the dispatcher puts error
        // code 80015 into the pull-up notice to the core and also hands it to the pay callback.
        SecureStore.INSTANCE.setCloudRealNameAuthMode(1);
        JointSdkDispatcher.instance.launchQuickPay(null, new ProductOrderIntentReq(), payCallback);
        assertEquals("80015", ((PayPullUpBean) FakeCore.next("server_notice_pay_pull_up")).getErrorCode());
        assertEquals("pay failed 80015", nextResult(1));

        // Mode 0 plus a stored union token lets payment go ahead. The pull-up notice then reports
        // "0", and the pay finishes with IapPayLauncher.NOT_PAID, which reaches both the finish
        // notice and the callback.
        SecureStore.INSTANCE.setCloudRealNameAuthMode(0);
        SecureStore.INSTANCE.setEncryptedUnionToken("sealed");
        JointSdkDispatcher.instance.launchQuickPay(null, new ProductOrderIntentReq(), payCallback);
        assertEquals("0", ((PayPullUpBean) FakeCore.next("server_notice_pay_pull_up")).getErrorCode());
        assertEquals(String.valueOf(IapPayLauncher.NOT_PAID),
                ((NoticePayFinishBean) FakeCore.next("server_notice_pay_finish")).getErrorCode());
        assertEquals("pay failed " + IapPayLauncher.NOT_PAID, nextResult(2));
    }
}
