/*
 * Checks the rules GcJointFallbackClient applies to a call before it reaches the in-process core:
 * per-method limits on how often a call may be made, and the login checks on role reports and
 * payment. Each test starts the core with CoreCalls.start in setUp and closes it with
 * CoreCalls.close in tearDown, both on the Robolectric application. Failure codes from the
 * callbacks are collected and compared as an ordered list.
 */
package com.hihonor.gamecenter.fallback.core.connection;

import static org.junit.Assert.assertEquals;

import com.hihonor.gamecenter.fallback.init.GcJointFallbackClient;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.sdk.security.SecureStore;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.model.UserGameInfoParam;
import com.hihonor.gamecenter.gcjointsdk.sdk.AppParams;
import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.sdk.IapClient;
import com.hihonor.iap.sdk.bean.ProductOrderIntentReq;
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;
import com.hihonor.iap.sdk.bean.PurchaseResultInfo;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The fallback client's own rules, answered before anything reaches the core.
 */
@RunWith(RobolectricTestRunner.class)
public class FallbackClientRulesTest {
    /**
     * Holds the code from each onFailure in arrival order; successes are not recorded, so
     * assertions see only failures. A copy-on-write list lets a callback on another thread add to
     * it while the test reads.
     */
    private final List<Integer> failures = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        CoreCalls.start(RuntimeEnvironment.getApplication());
    }

    /**
     * Returns a fresh callback on each call, and every one of them appends to the same failures
     * list.
     */
    private APICallback record() {
        return new APICallback() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailure(int code, String message) {
                failures.add(code);
            }
        };
    }

    @After
    public void tearDown() {
        CoreCalls.close(RuntimeEnvironment.getApplication());
    }

    @Test
    public void initTakesFiveCallsInTwoSecondsAndRefusesTheSixth() {
        // The assertion expects exactly one failure, so the first five calls produce no onFailure
        // by the time it runs and only the sixth is refused with FREQUENTLY_CALLING_METHOD_ERROR.
        for (int i = 0; i < 6; i++) {
            GcJointFallbackClient.INSTANCE.initSdk(new AppParams.Builder().setAppId("app").build(), 0, false,
                    "test", 0, "", record());
        }

        assertEquals(Collections.singletonList(ErrorCode.FREQUENTLY_CALLING_METHOD_ERROR.getCode()), failures);
    }

    @Test
    public void roleInfoTakesSixCallsInThreeSecondsAndRefusesTheSeventh() {
        // With login off, every call that passes the rate limit fails with GAME_STATE_NOT_LOGIN,
        // so each accepted call and the refused one can be told apart by code.
        SecureStore.instance.setLogin(false);
        UserGameInfoParam role = new UserGameInfoParam("r", "n", 1, "m", "realm", "c", Collections.emptyMap());
        for (int i = 0; i < 7; i++) {
            GcJointFallbackClient.INSTANCE.reportUserGameInfo(role, record());
        }

        int notLogin = ErrorCode.GAME_STATE_NOT_LOGIN.getCode();
        assertEquals(List.of(notLogin, notLogin, notLogin, notLogin, notLogin, notLogin,
                ErrorCode.FREQUENTLY_CALLING_METHOD_ERROR.getCode()), failures);
        // Moving the Robolectric clock 3001 ms, just past the three-second window, lets the eighth
        // call through again, so it fails with not-login at index 7.
        ShadowSystemClock.advanceBy(Duration.ofMillis(3001));
        GcJointFallbackClient.INSTANCE.reportUserGameInfo(role, record());
        assertEquals(notLogin, (int) failures.get(7));
    }

    @Test
    public void payWithoutLoginFailsWithTheTokenError() {
        SecureStore.instance.setCloudRealNameAuthMode(1);
        List<Integer> payFailures = new CopyOnWriteArrayList<>();

        // The pay call gets a null activity and an empty order request; with auth mode 1 and no
        // login set, the single onFail it produces must carry 80015.
        GcJointFallbackClient.INSTANCE.launchProductOrderPay(null, new ProductOrderIntentReq(),
                new IapClient.QuickPayCallback() {
                    @Override
                    public void onFail(ApiException exception) {
                        payFailures.add(exception.errorCode);
                    }

                    @Override
                    public void onSuccess(PurchaseResultInfo info, PurchaseProductInfo productInfo) {
                    }
                });

        assertEquals(Collections.singletonList(80015), payFailures);
    }
}
