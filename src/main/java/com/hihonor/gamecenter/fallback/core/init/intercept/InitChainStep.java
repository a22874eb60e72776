/*
 * Advances the startup chain one interceptor at a time and, after the last one, builds the login
 * result from the session. Each step holds the shared chain, the session and the index of the
 * interceptor that received it. proceed bumps that index and hands a fresh step carrying it to the
 * next interceptor. Past the end it reports a token-invalid failure, registers the addiction
 * dialog listener when no play time remains, or sends a success bean to the session's init
 * manager.
 */
package com.hihonor.gamecenter.fallback.core.init.intercept;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.hihonor.gamecenter.fallback.core.dialog.business.union.UnionCommonDialog;
import com.hihonor.gamecenter.fallback.core.dialog.callback.DialogClickListener;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.fallback.core.utils.DeviceInfo;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.common.framework.data.CallbackSuccessBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于执行拦截链中的下一个拦截器
 */
public final class InitChainStep implements InitInterceptor.Callback {
    public static final Companion Companion = new Companion();
    private final InterceptChain chain;
    private final Session session;
    /**
     * proceed changes this value, so each call on the same step goes one further: a step holding 2
     * runs interceptor 3 on its first call and interceptor 4 on its second.
     */
    private int index;

    public InitChainStep(final InterceptChain client, final int index,
            final Session session) {
        this.chain = client;
        this.index = index;
        this.session = session;
    }

    @Override
    public void proceed() {
        try {
            int interceptorSize = chain.getInterceptors()
                    .size();
            // With an empty interceptor list the step only logs and returns, and no result is ever
            // sent to the init manager.
            if (interceptorSize < 1) {
                SDKLog.INSTANCE.e("sdkInit", "init failure");
                return;
            }
            index++;
            SDKLog.INSTANCE.i("sdkInit", "StepChain " + index);
            // Example with 16 interceptors: a step holding 14 moves to 15 and calls the last
            // interceptor, and that step's proceed moves to 16 and falls into the finishing
            // branch.
            if (index < interceptorSize) {
                // 调用下一个拦截器
                InitChainStep newInterceptorChain =
                        new InitChainStep(chain, index, session);
                InitInterceptor interceptor = chain.getInterceptors()
                        .get(index);
                interceptor.intercept(newInterceptorChain);

            } else {
                // 拦截器链结束了
                SDKLog.INSTANCE.i("sdkInit", "StepChain init success");
                // Resets this step's own counter, so a later proceed on the same step would start
                // again at interceptor 1.
                index = 0;
                // Success needs both the display account and the display name to be non-empty;
                // otherwise the else branch reports SDK_TOKEN_LOGIN_INVALID.
                if (!TextUtils.isEmpty(session.getDisplayAccount()) && !TextUtils.isEmpty(
                        session.getDisplayName())) {
                    final JSONObject obj = new JSONObject();
                    obj.put("token", session.getDisplayAccount());
                    obj.put("openid", session.getDisplayName());
                    obj.put("isAdult", session.isDialogShown());
                    obj.put("hasRealName", session.isDialogVisible());
                    // The optional fields default to empty strings, so the JSON always carries the
                    // unionId, displayName and headPictureURL keys.
                    String unionId = "";
                    if (!TextUtils.isEmpty(session.getDisplayNickname())) {
                        unionId = session.getDisplayNickname();
                    }
                    obj.put("unionId", unionId);
                    String displayName = "";
                    if (!TextUtils.isEmpty(session.getCpId())) {
                        displayName = session.getChannelId();
                    }
                    obj.put("displayName", displayName);
                    String headPictureUrl = "";
                    if (!TextUtils.isEmpty(session.getGameId())) {
                        headPictureUrl = session.getOrderId();
                    }
                    obj.put("headPictureURL", headPictureUrl);
                    // 剩余时长，单位秒
                    long remainTime = 0L;
                    // The remaining time is computed only when getStartTime is non-zero,
                    // isDialogShown is false and the error count is zero; in every other case 0 is
                    // reported.
                    if (session.getStartTime() != 0 && !session.isDialogShown()
                            && session.getErrorCount() == 0) {
                        // Whole seconds elapsed since the addiction start time, measured on
                        // uptimeMillis. For example, a start time of 3600 with 100000 ms elapsed
                        // gives 100 and a remainTime of 3500; integer division drops any fraction.
                        long getAddictionTime2InitSuccessTime =
                                (SystemClock.uptimeMillis() - session.getAddictionStartTime()) / 1000;
                        remainTime =
                                session.getStartTime() - getAddictionTime2InitSuccessTime;
                        SDKLog.INSTANCE.i("sdkInit", "remainTime:" + remainTime
                                + ",getAddictionTime2InitSuccessTime "
                                + getAddictionTime2InitSuccessTime);
                        // When the elapsed seconds reach the start time, neither success nor
                        // failure is sent; the step only registers the dialog listener and
                        // returns.
                        if (remainTime <= 0) {
                            showAddictionDialog();
                            return;
                        }
                    }
                    // Both writes happen before notifySuccess, so the bean's isEnabled argument is
                    // read after setEnabled(false).
                    session.getRequestDispatcher()
                            .put("sp_key_account_first_login_out", true);
                    session.setEnabled(false);
                    session.getInitManager()
                            .notifySuccess(
                                    new CallbackSuccessBean(
                                            obj.toString(),
                                            remainTime,
                                            session.getTimeoutSeconds(),
                                            session.getDisplayAccount(),
                                            session.isAuthorized(),
                                            session.isEnabled(),
                                            session.isAdminMode(),
                                            session.isGameUpdateCanceled(),
                                            session.getErrorCount(),
                                            session.isKeepAlive(),
                                            session.getDisplayNickname(),
                                            session.isGuestMode(),
                                            DeviceInfo.INSTANCE.getOaidCache()
                                    )
                            );
                } else {
                    session.getInitManager()
                            .notifyFailure(ErrorCode.SDK_TOKEN_LOGIN_INVALID.getCode(),
                                    ErrorCode.SDK_TOKEN_LOGIN_INVALID.getMessage()
                            );
                }
            }
        } catch (IOException | JSONException e) {
            // Checked exceptions from intercept or from the JSON puts escape unwrapped, even
            // though proceed declares none.
            throw sneakyThrow(e);
        }
    }

    // 原样抛出受检异常，不做包装
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(final Throwable throwable) throws E {
        // The unchecked cast rethrows the original exception unchanged. The RuntimeException
        // return type lets callers write throw sneakyThrow(e), so the compiler treats that branch
        // as ending.
        throw (E) throwable;
    }

    /**
     * Only registers a listener on the session storage. Both confirm and dismiss end by
     * dispatching "0" through the request dispatcher.
     */
    private void showAddictionDialog() {
        session.getStorage()
                .addDialogListener(new DialogClickListener() {
                    @Override
                    public void onConfirm(UnionCommonDialog dialog) {
                        // Confirm tracks "1", closes the dialog at once and dispatches
                        // immediately.
                        session.getTracker()
                                .track("1");
                        dialog.dismissImmediately();
                        session.getRequestDispatcher()
                                .dispatch("0");
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onDismiss() {
                        // Dismiss dispatches "0" on the main looper after 500 ms rather than at
                        // once.
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.postDelayed(() -> session.getRequestDispatcher()
                                .dispatch("0"), 500);
                    }
                });
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
