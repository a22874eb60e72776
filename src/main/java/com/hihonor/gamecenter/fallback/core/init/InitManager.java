/*
 * Runs one initialization at a time for a session and answers every request that asked for it
 * while it ran. init copies the request's parameters into the session and starts an
 * InitChainStarter chain, while requests arriving during an active run only add their request and
 * callback to pendingCallbacks. The chain's outcome comes back through notifySuccess or
 * notifyFailure, which forward it once to the inner APICallback. That callback reports tracking
 * events, drains pendingCallbacks, answers each caller and sets the session state to 0. The
 * initing flag and pendingCallbacks change together under the pendingCallbacks lock, and inProcess
 * decides whether an outcome is still awaited.
 */
package com.hihonor.gamecenter.fallback.core.init;

import android.annotation.SuppressLint;
import android.os.Parcelable;
import android.os.SystemClock;

import com.hihonor.gamecenter.fallback.core.handler.BlockingRequestHandler;
import com.hihonor.gamecenter.fallback.core.handler.BlockingRequestHandler.ResponseCallback;
import com.hihonor.gamecenter.fallback.core.init.intercept.APICallback;
import com.hihonor.gamecenter.fallback.core.init.intercept.InitChainStarter;
import com.hihonor.gamecenter.fallback.core.offline.OfflinePackageManager;
import com.hihonor.gamecenter.fallback.core.report.EventReporter;
import com.hihonor.gamecenter.fallback.core.report.FallbackReporter;
import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.fallback.core.utils.DeviceInfo;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.CallbackSuccessBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.InitParamsBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.InitParamsFallbackBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ResultFallbackBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.CallLimiter;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

import org.jetbrains.annotations.Nullable;

import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;

public final class InitManager {
    /**
     * Receives the chain's outcome, reached only through notifySuccess and notifyFailure.
     */
    private final APICallback apiCallback;
    /**
     * Consulted once per started run. A refused launch fails that run with the frequent-calling
     * error.
     */
    private final CallLimiter limiter = new CallLimiter();
    @NotNull
    private final Session session;
    /**
     * True from the start of a run until drainCallbacks runs. It is set in init and cleared in
     * drainCallbacks, both while holding the pendingCallbacks lock.
     */
    @NotNull
    private AtomicBoolean initing = new AtomicBoolean(false);
    /**
     * Holds elapsedRealtime at the start of the current run, and both outcomes report their
     * duration from it. A request that joins a running init leaves it unchanged.
     */
    private long startTime;

    /**
     * True while an outcome is awaited. notifySuccess and notifyFailure clear it before
     * forwarding, so a second outcome for the same run is logged and dropped.
     */
    private boolean inProcess;

    /**
     * Holds the callers waiting on the current run, including the one that started it. Because
     * this is a HashSet, an equal request and callback pair is stored once and so answered once.
     */
    @NotNull
    private HashSet<Pair<RequestWithSession, BlockingRequestHandler.ResponseCallback>> pendingCallbacks = new HashSet();;

    public InitManager(@NotNull Session session) {
        Intrinsics.checkNotNullParameter(session, "session");
        this.session = session;
        this.apiCallback = new APICallback() {
            @Override
            public void onSuccess(@NotNull CallbackSuccessBean resultBean) {
                Intrinsics.checkNotNullParameter(resultBean, "callback");
                SDKLog.INSTANCE.i("sdkInit", "onSuccess");
                EventReporter.reportInitEvent(
                        session.getTracker(),
                        "2",
                        "11",
                        SystemClock.elapsedRealtime() - startTime,
                        "1",
                        0,
                        null,
                        48,
                        null
                );
                EventReporter.reportInitState(
                        session.getTracker(),
                        0,
                        null,
                        3,
                        null
                );
                // Draining also clears initing, so an init arriving while these replies go out
                // starts a fresh run instead of joining one that has finished.
                session.unregisterAccountReceiver();
                Iterator<Pair<RequestWithSession, ResponseCallback>> callbackIt = drainCallbacks().iterator();
                while (callbackIt.hasNext()) {
                    Pair it = callbackIt.next();
                    // Every waiting caller gets the same success result and body values. Only the
                    // body's class can differ per request, through answerBodyFor.
                    ApiException successResult = ApiException.Companion.getSUCCESS_RESULT();
                    ResultFallbackBean resultFallbackBean = new ResultFallbackBean(
                            resultBean.getResultMessage(),
                            Long.valueOf(resultBean.getAddictionTime()),
                            resultBean.getFrequency(),
                            resultBean.getToken(),
                            resultBean.getWelComeHasFinished(),
                            resultBean.isFirstInit(),
                            resultBean.getHasNotifyFinished(),
                            resultBean.isGameUpdateCanceled(),
                            resultBean.getCloudRealNameAuthMode(),
                            resultBean.getMode2IsRealName(),
                            resultBean.getUnionId(),
                            "",
                            ApiException.Companion.getSUCCESS_RESULT(),
                            resultBean.getBangcleSdkSwitch(),
                            DeviceInfo.INSTANCE.getOaidCache()
                    );
                    ((ResponseCallback) it.getSecond()).onResponse(
                            new Response(
                                    (RequestWithSession) it.getFirst(),
                                    successResult,
                                    answerBodyFor((RequestWithSession) it.getFirst(), resultFallbackBean),
                                    null,
                                    8,
                                    null
                            )
                    );
                }
                // The session state is reset only after every drained caller has been answered.
                resetSession();
            }

            @Override
            public void onFailure(int code, @Nullable String resultMessage) {
                SDKLog.INSTANCE.i("sdkInit", "onFailure");
                session.getTracker().reportFailureEvent("2", "11", SystemClock.elapsedRealtime() - startTime, "1", code, resultMessage);
                session.getTracker().reportError(code, resultMessage);
                int removeAccountCode = ErrorCode.REMOVE_ACCOUNT_WELCOME.getCode();
                // The run ends unless the SDK is supported and the code is REMOVE_ACCOUNT_WELCOME.
                // For example, REMOVE_ACCOUNT_WELCOME on an unsupported SDK ends the run, while
                // the same code on a supported SDK restarts the chain.
                if (!session.isSdkSupported() || code != removeAccountCode) {
                    session.unregisterAccountReceiver();
                    // The current task is cancelled and the task list cleared and reset before any
                    // caller is answered.
                    session.getCurrentTask().cancel();
                    session.clearTasks();
                    session.resetTask();
                    Iterator<Pair<RequestWithSession, ResponseCallback>> callbackIt = drainCallbacks().iterator();
                    while (callbackIt.hasNext()) {
                        Pair it = callbackIt.next();
                        // The outer Response still carries SUCCESS_RESULT, and the real code and
                        // message travel in the body's ApiException. A null resultMessage becomes
                        // the text "null" there through String.valueOf.
                        ApiException successResult = ApiException.Companion.getSUCCESS_RESULT();
                        // On failure the body is filled from the session's current getters, with
                        // zero remain time and frequency, instead of from a result bean.
                        ResultFallbackBean resultFallbackBean = new ResultFallbackBean(
                                resultMessage,
                                0L,
                                0,
                                session.getDisplayAccount(),
                                session.isAuthorized(),
                                session.isEnabled(),
                                session.isAdminMode(),
                                session.isGameUpdateCanceled(),
                                session.getErrorCount(),
                                session.isKeepAlive(),
                                "",
                                "",
                                new ApiException(code, String.valueOf(resultMessage)),
                                Boolean.valueOf(session.isGuestMode()),
                                DeviceInfo.INSTANCE.getOaidCache()
                        );
                        ((ResponseCallback) it.getSecond()).onResponse(
                                new Response(
                                        (RequestWithSession) it.getFirst(),
                                        successResult,
                                        answerBodyFor((RequestWithSession) it.getFirst(), resultFallbackBean),
                                        null,
                                        8,
                                        null
                                )
                        );
                    }
                    resetSession();
                } else {
                    // On the retry path pendingCallbacks is not drained and initing stays true, so
                    // waiting callers stay queued and new requests keep joining. inProcess is set
                    // again so the restarted chain's outcome is accepted.
                    session.setBound(false);
                    inProcess = true;
                    new InitChainStarter().start(session);
                }
            }
        };
    }

    /**
     * The IPC path's SDK (it sent its InitParamsBean) reads the answer as its own ResultBean, which has the
     * same fields.
     */
    private static Parcelable answerBodyFor(RequestWithSession request, ResultFallbackBean bean) {
        // The decision uses the body still stored in the request bundle, because InitHandler's
        // conversion only replaced its own local variable.
        if (!(request.getMessage().getBundle().getParcelable("msg_body_data") instanceof InitParamsBean)) {
            return bean;
        }
        return new ResultBean(bean.getMessage(), bean.getRemainSeconds(), bean.getFrequency(), bean.getToken(),
                bean.getWelComeHasFinished(), bean.isFirstInit(), bean.getHasNotifyFinished(), bean.isGameUpdateCanceled(),
                bean.getCloudRealNameAuthMode(), bean.getMode2IsRealName(), bean.getUnionId(),
                bean.getExtendedJsonDataBean(), bean.getApiException(), bean.getBangcleSdkSwitch(), bean.getOaid());
    }

    public final long getStartTime() {
        return this.startTime;
    }
    /**
     * Copies the waiting callers out, empties the set and clears initing in one critical section,
     * so no caller can be added to a set that will never be answered. The returned copy is
     * answered after the lock is released.
     */
    @NotNull
    public final HashSet<Pair<RequestWithSession, BlockingRequestHandler.ResponseCallback>> drainCallbacks() {
        HashSet<Pair<RequestWithSession, ResponseCallback>> newPendingCallbacks;
        synchronized (this.pendingCallbacks) {
            newPendingCallbacks = new HashSet<>();
            Iterator<Pair<RequestWithSession, ResponseCallback>> callbackIt = this.pendingCallbacks.iterator();
            while (callbackIt.hasNext()) {
                Pair it = callbackIt.next();
                newPendingCallbacks.add(it);
            }
            this.pendingCallbacks.clear();
            this.initing.getAndSet(false);
            // The logged size is always 0, since the set was cleared just above.
            SDKLog.INSTANCE.i("sdkInit", "clear end size:" + this.pendingCallbacks.size());
        }
        return newPendingCallbacks;
    }

    /**
     * Called after a run has ended and its callers have been answered, by onSuccess and by the
     * ending failure path.
     */
    public final void resetSession() {
        this.session.setState(0);
    }

    /**
     * Returns the live flag rather than a copy, so code holding it can read or change whether a
     * run counts as active.
     */
    @NotNull
    public final AtomicBoolean getInitializing() {
        return this.initing;
    }

    /**
     * Either joins the running init or starts a new one. In both cases the callback is answered
     * later through apiCallback, never directly here.
     */
    @SuppressLint({"SuspiciousIndentation"})
    public void init(@NotNull InitParamsFallbackBean params, @NotNull RequestWithSession request, @NotNull BlockingRequestHandler.ResponseCallback callback) {
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(callback, "callback");
        SDKLog.INSTANCE.i("sdkInit", "initialing:" + this.initing.get());
        synchronized (this.pendingCallbacks) {
            // A joining caller is only queued, and the method returns without touching the
            // session, startTime or the limiter.
            if (this.initing.get()) {
                this.pendingCallbacks.add(new Pair(request, callback));
                SDKLog.INSTANCE.i("sdkInit", "callback size:" + this.pendingCallbacks.size());
                return;
            }
            // Setting initing, startTime and the first caller under one lock stops a concurrent
            // init from starting a second run.
            this.initing.getAndSet(true);
            this.startTime = SystemClock.elapsedRealtime();
            this.pendingCallbacks.add(new Pair(request, callback));
        }
        // inProcess must be true before the limiter check. Otherwise notifyFailure would ignore
        // the frequent-calling failure and the queued callers would never be answered.
        this.inProcess = true;
        // A refused launch goes through the normal failure path, so it is reported and handled
        // like any chain failure.
        if (!this.limiter.tryLaunch()) {
            ErrorCode error = ErrorCode.FREQUENTLY_CALLING_METHOD_ERROR;
            notifyFailure(error.getCode(), error.getMessage());
            return;
        }
        FallbackReporter.INSTANCE.initialize(true, null);
        int mode = params.getMode();
        // Modes outside 0..2 fall back to 0
        int sessionMode = mode;
        // For example, a mode of 5 or -1 is stored as 0, and a mode of 2 is kept.
        if (params.getMode() < 0 || params.getMode() > 2) {
            sessionMode = 0;
        }
        // These setters act on the request's session, while the receiver and the chain below use
        // the manager's own session field.
        request.getSession().getTracker().reset();
        request.getSession().setAdminModeFlag(params.getEnableLog());
        request.getSession().setAccountName(params.getAppId());
        request.getSession().setAccountToken(params.getSanBoxToken());
        request.getSession().setPhoneNumber(params.getOpenId());
        request.getSession().setEmailAddress(params.getUnionToken());
        request.getSession().setLoginType(sessionMode);
        request.getSession().setVerified(params.isChild());
        request.getSession().setUpdatePending(params.isNeedProfile());
        SDKLog.INSTANCE.i("sdkInit", "startInit-> init,size:" + this.pendingCallbacks.size());
        OfflinePackageManager.INSTANCE.cleanOldVersionsAsync();
        // The receiver is unregistered by onSuccess and by the ending failure path, but stays
        // registered across a retry.
        this.session.registerAccountReceiver();
        new InitChainStarter().start(this.session);
    }

    public final void notifyFailure(int code, @NotNull String resultMessage) {
        Intrinsics.checkNotNullParameter(resultMessage, "resultMessage");
        // A failure arriving after an outcome was already forwarded, with no retry in between,
        // stops here and reaches no caller.
        if (!this.inProcess) {
            SDKLog.INSTANCE.d("sdkInit", "not in process");
            return;
        }
        this.inProcess = false;
        this.apiCallback.onFailure(code, resultMessage);
    }

    public final void notifySuccess(@NotNull CallbackSuccessBean resultBean) {
        Intrinsics.checkNotNullParameter(resultBean, "resultBean");
        // The same once-only guard applies to success. A late success after a delivered failure is
        // only logged.
        if (!this.inProcess) {
            SDKLog.INSTANCE.d("sdkInit", "not in process");
            return;
        }
        this.inProcess = false;
        this.apiCallback.onSuccess(resultBean);
    }
}
