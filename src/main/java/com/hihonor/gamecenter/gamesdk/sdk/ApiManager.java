/*
 * Singleton that turns each SDK call into a request message and hands it to one shared
 * GameServiceConnection, wrapped in an ApiTask with failure, cancel and success handlers. Each
 * request method takes the same path: createRequestMessage builds a Message2 from a scene name and
 * a Parcelable payload, handler objects are attached, and submitRequest dispatches it. State is
 * shared through SecureStore, which is read whenever a message is built, and through two static
 * fields here: coreVersionCode, which startInit copies into ResultBean, and the
 * downloadHelperReady guard. A successful sdkInitiate chains into getCoreVersion, whose answer may
 * replace coreVersionCode before a later startInit.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;

import com.hihonor.gamecenter.gamesdk.common.framework.ApiTask;
import com.hihonor.gamecenter.gamesdk.common.framework.TaskCallback;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.DownLoadResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.EventBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.HeartBeatCallbackBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.InitParamsBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.NoticePayFinishBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.PayPullUpBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.RunInvisibleBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.UserGameInfoBean;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.Message2;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.download.OkDownloadHelper;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gamesdk.sdk.login2.LoginManager;
import com.hihonor.gamecenter.gamesdk.sdk.mms.MmsBinder;
import com.hihonor.gamecenter.gamesdk.sdk.report.ReportManager;
import com.hihonor.gamecenter.gamesdk.sdk.security.AesGcmCipher;
import com.hihonor.gamecenter.gamesdk.sdk.security.MultiWindowChecker;
import com.hihonor.gamecenter.gamesdk.sdk.security.SecureStore;
import com.hihonor.gamecenter.gamesdk.sdk.service.GameServiceConnection;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.GetCoreVersionCallback;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

public final class ApiManager {

    /**
     * Both public fields refer to the one object created here, so either name can be used.
     */
    @NotNull
    public static final ApiManager INSTANCE = new ApiManager();
    @NotNull
    public static final ApiManager instance = INSTANCE;

    /**
     * Every request goes through this single connection. Its own callback only logs connect and
     * connection-failure events, while each request's outcome goes to the handlers inside that
     * request's ApiTask.
     */
    @NotNull
    private static final GameServiceConnection dispatcher = new GameServiceConnection(new TaskCallback() {
        @Override
        public void onConnected() {
            SDKLog.INSTANCE.d("ApiManager", "onConnected");
        }

        @Override
        public void onFailure(@NotNull ApiException apiException) {
            Intrinsics.checkNotNullParameter(apiException, "apiException");
            SDKLog.INSTANCE.d("ApiManager", "onConnectionFailed:" + apiException);
        }
    });

    /**
     * Starting core version code, kept until CoreVersionUpdater stores a positive code from a
     * getCoreVersion answer. startInit copies whatever value is current into ResultBean.
     */
    private static int coreVersionCode = 80015301;

    /**
     * Set by the first startInit so that later calls skip OkDownloadHelper.init.
     */
    private static boolean downloadHelperReady;

    private ApiManager() {
    }

    /**
     * Called by InitiateSuccess after sdkInitiate succeeds. It asks for the core version so that
     * CoreVersionUpdater can replace coreVersionCode.
     */
    public static final void afterInitiate(ApiManager this$0) {
        this$0.registerCoreVersionCallback();
    }

    /**
     * CoreVersionUpdater ignores failures, null beans and codes of 0 or below, so the stored code
     * changes only on a usable answer.
     */
    private final void registerCoreVersionCallback() {
        getCoreVersion(new CoreVersionUpdater());
    }

    /**
     * Sends the initiate request with an empty string payload and isInit true, the only call here
     * that passes true. Its handlers log; InitiateFailure may switch to the in-process fallback
     * and InitiateSuccess chains into the core-version query.
     */
    public final void sdkInitiate() {
        ApiManager manager = this;
        Context it = AppContextProvider.INSTANCE.getSAppContext();
        ApiTask apiTask = new ApiTask(
                createRequestMessage(it, "server_sdk_initiate", new MessageStringBean(""), true), InitiateFailure.INSTANCE, InitiateCanceled.INSTANCE, InitiateSuccess.INSTANCE);
        manager.submitRequest(apiTask);
    }

    /**
     * Every request method goes through here, so any change to how tasks are dispatched affects
     * all of them.
     */
    private final <Result> void submitRequest(ApiTask<Result> task) {
        dispatcher.execute(task);
    }

    public final int getCoreVersionCode() {
        return coreVersionCode;
    }

    /**
     * Written by CoreVersionUpdater. A new value affects only the next startInit, which copies it
     * into ResultBean.
     */
    public final void setCoreVersionCode(int versionCode) {
        coreVersionCode = versionCode;
    }

    /**
     * Success goes to InitResultHandler, task failure to InitFailureHandler and cancel to
     * InitCanceled. All three call onFailure with an ApiException on a non-success path, and
     * InitResultHandler also does so when the answer carries a nonzero error code.
     */
    public final void startInit(@NotNull Context context,
                                @NotNull InitParamsBean initParamsBean,
                                @NotNull Function1<? super ApiException, Unit> onFailure,
                                @NotNull Function1<? super String, Unit> onSuccess) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(initParamsBean, "initParamsBean");
        Intrinsics.checkNotNullParameter(onFailure, "onFailure");
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        if (!downloadHelperReady) {
            OkDownloadHelper.init(context);
            downloadHelperReady = true;
        }
        // A fresh session id, built from the current time in milliseconds, is stored before the
        // message is built because createRequestMessage reads it back. Moving this below that line
        // would send the previous id.
        SecureStore.INSTANCE.setSessionId(String.valueOf(System.currentTimeMillis()));
        MmsBinder.INSTANCE.bindService2();
        SecureStore.INSTANCE.setUserClickInitSdk(true);
        // The login flag set here follows isNeedProfile from the caller's init parameters.
        LoginManager.Companion.setLoggedIn(initParamsBean.isNeedProfile);
        ReportManager.INSTANCE.reportEntry("1");
        // The current coreVersionCode, either the starting value or one updated by a
        // getCoreVersion answer, goes to ResultBean before the init message is built.
        ResultBean.setCoreSDKVersionCode(coreVersionCode);
        String scene = "server_init";
        // The message is built only after the session id, the user-click flag and the other steps
        // above, so it carries the values they set.
        Message2 message = createRequestMessage(context, scene, initParamsBean, false);
        InitFailureHandler failureHandler = new InitFailureHandler(onFailure);
        InitResultHandler initResultHandler = new InitResultHandler(onFailure, onSuccess, context);
        ApiTask task = new ApiTask(message, failureHandler, new InitCanceled(onFailure), initResultHandler);
        submitRequest(task);
    }

    /**
     * Reports a download result. All three handlers only log, so the caller gets no answer.
     */
    public final void downLoadResultUpdate(@NotNull Context context, @NotNull DownLoadResultBean downLoadResultBean) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(downLoadResultBean, "downLoadResultBean");
        ApiManager manager = this;
        ApiTask apiTask = new ApiTask(createRequestMessage(context, "server_download_manager", downLoadResultBean, false), DownloadResultFailure.INSTANCE, DownloadResultCancel.INSTANCE, DownloadResultSuccess.INSTANCE);
        manager.submitRequest(apiTask);
    }

    /**
     * Asks the service to show the addiction dialog with an empty string payload. The handlers
     * only log, so the caller learns nothing of the outcome.
     */
    public final void showAddictionDialog(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        ApiManager manager = this;
        ApiTask apiTask = new ApiTask(createRequestMessage(context, "server_show_game_over_dialog", new MessageStringBean(""), false), AddictionDialogFailure.INSTANCE, AddictionDialogCancel.INSTANCE, AddictionDialogSuccess.INSTANCE);
        manager.submitRequest(apiTask);
    }

    /**
     * The type goes into the HeartBeatCallbackBean payload. HeartbeatSuccess acts only on answers
     * whose type is 1, where it updates the stored login flag and clears tokens on logout.
     */
    public final void sendHeartbeat(@NotNull Context context, int type) {
        Intrinsics.checkNotNullParameter(context, "context");
        ApiManager manager = this;
        ApiTask apiTask = new ApiTask(createRequestMessage(context, "server_heartbeat", new HeartBeatCallbackBean(type), false), HeartbeatFailure.INSTANCE, HeartbeatCancel.INSTANCE, HeartbeatSuccess.INSTANCE);
        manager.submitRequest(apiTask);
    }

    /**
     * A cancel is answered as a failure with code 2. Every outcome reaches the callback on the UI
     * thread through the dispatchers.
     */
    public final void reportGameInfo(@NotNull UserGameInfoBean userGameInfoBean, @NotNull APICallback callback) {
        Intrinsics.checkNotNullParameter(userGameInfoBean, "userGameInfoBean");
        Intrinsics.checkNotNullParameter(callback, "callback");
        ApiManager manager = this;
        Context it = AppContextProvider.INSTANCE.getSAppContext();
        CommunityFailureDispatcher failure = new CommunityFailureDispatcher(callback);
        ApiTask apiTask = new ApiTask(createRequestMessage(it, "server_report_game_info", userGameInfoBean, false), failure, () -> {
            failure.invoke(ApiException.Companion.generateApiException(2));
            return Unit.INSTANCE;
        }, new CommunitySuccessDispatcher(callback));
        manager.submitRequest(apiTask);
    }

    /**
     * Failure and cancel both call onExit with 3, and success passes the code from ExitResultBean.
     * onExit is therefore called in each of the three outcomes the task reports.
     */
    public final void showExitDialog(@NotNull String exitGameDateResultBean, @NotNull Activity activity, @NotNull Function1<? super Integer, Unit> onExit) {
        Intrinsics.checkNotNullParameter(exitGameDateResultBean, "exitGameDateResultBean");
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(onExit, "onExit");
        ApiManager manager = this;
        ApiTask apiTask = new ApiTask(createRequestMessage(activity, "server_show_game_exit_dialog", new MessageStringBean(exitGameDateResultBean), false),
                new ExitDialogFailure(onExit), new ExitDialogCancel(onExit), new ExitDialogSuccess(onExit));
        manager.submitRequest(apiTask);
    }

    /**
     * Uses the application context from AppContextProvider instead of a caller context. The
     * isFinishAll flag is logged before the request, and every handler only logs.
     */
    public final void runBackgroundInvisible(@NotNull RunInvisibleBean runInvisibleBean) {
        Intrinsics.checkNotNullParameter(runInvisibleBean, "runInvisibleBean");
        SDKLog.INSTANCE.d("sdkRunBackground2Invisible isFinishAll -> " + runInvisibleBean.isFinishAll());
        ApiManager manager = this;
        Context it = AppContextProvider.INSTANCE.getSAppContext();
        ApiTask apiTask = new ApiTask(createRequestMessage(it, "server_run_background_invisible", runInvisibleBean, false), RunInvisibleFailure.INSTANCE, RunInvisibleCancel.INSTANCE, RunInvisibleSuccess.INSTANCE);
        manager.submitRequest(apiTask);
    }

    /**
     * Event report whose handlers only log. A failed or canceled event is dropped.
     */
    public final void reportData(@NotNull Context context, @NotNull EventBean eventBean) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(eventBean, "eventBean");
        ApiManager manager = this;
        ApiTask apiTask = new ApiTask(createRequestMessage(context, "server_report_data", eventBean, false), ReportDataFailure.INSTANCE, ReportDataCancel.INSTANCE, ReportDataSuccess.INSTANCE);
        manager.submitRequest(apiTask);
    }

    /**
     * Payment-finished notice whose three handlers only log, so nothing is resent.
     */
    public final void noticePayFinish(@NotNull Context context, @NotNull NoticePayFinishBean noticePayFinishBean) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(noticePayFinishBean, "noticePayFinishBean");
        ApiManager manager = this;
        ApiTask apiTask = new ApiTask(createRequestMessage(context, "server_notice_pay_finish", noticePayFinishBean, false), NoticePayFinishFailure.INSTANCE, NoticePayFinishCancel.INSTANCE, NoticePayFinishSuccess.INSTANCE);
        manager.submitRequest(apiTask);
    }

    /**
     * Unlike the other requests, this one passes no cancel handler: the third argument is null,
     * and a different ApiTask constructor is used with two extra arguments. On success the
     * callback receives the GetCoreVersionBean, and on failure its argument-free onFailure is
     * called.
     */
    public final void getCoreVersion(@NotNull GetCoreVersionCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        ApiManager manager = this;
        Context it = AppContextProvider.INSTANCE.getSAppContext();
        ApiTask apiTask = new ApiTask(createRequestMessage(it, "server_get_version", new MessageStringBean(""), false), new CoreVersionFailure(callback), null,
                new CoreVersionSuccess(callback), 4, null);
        manager.submitRequest(apiTask);
    }

    /**
     * Payment pull-up notice whose three handlers only log.
     */
    public final void noticePayPullUp(@NotNull Context context, @NotNull PayPullUpBean payPullUpBean) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(payPullUpBean, "payPullUpBean");
        ApiManager manager = this;
        ApiTask apiTask = new ApiTask(createRequestMessage(context, "server_notice_pay_pull_up", payPullUpBean, false), PayPullUpFailure.INSTANCE, PayPullUpCancel.INSTANCE, PayPullUpSuccess.INSTANCE);
        manager.submitRequest(apiTask);
    }

    /**
     * Failure and cancel both report NOT_SUPPORT_JUMPING_TO_GAME_COMMUNITY, and
     * JumpCommunityResult maps the answer's error code to success or one of two failures. Unlike
     * reportGameInfo, these callbacks are not moved to the UI thread.
     */
    public final void jumpCommunity(@NotNull Context context, @NotNull APICallback callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(callback, "callback");
        ApiManager manager = this;
        ApiTask apiTask = new ApiTask(createRequestMessage(context, "server_jump_community", new MessageStringBean(""), false), new JumpCommunityFailure(callback), new JumpCommunityCancel(callback), new JumpCommunityResult(callback));
        manager.submitRequest(apiTask);
    }

    /**
     * Each message snapshots SecureStore at build time: decrypted ids, flags, session and union
     * ids, the extended JSON data and the multi-window flag. Values written later, for example by
     * InitResultHandler, only reach requests built afterwards.
     */
    private final Message2 createRequestMessage(Context context, String apiName, Parcelable parcelable, boolean isInit) {
        // The open id and the union token are read from SecureStore in stored form and decrypted
        // with AesGcmCipher for each message built.
        String extendedJsonData = SecureStore.INSTANCE.getExtendedJsonData();
        // The two version strings are fixed here and do not follow coreVersionCode. A null extended
        // JSON data is sent as an empty string.
        return MessageUtil.INSTANCE.createSDKMessage(
                context, apiName, parcelable,
                AesGcmCipher.INSTANCE.decrypt(SecureStore.INSTANCE.getEncryptedOpenId2()),
                AesGcmCipher.INSTANCE.decrypt(SecureStore.INSTANCE.getEncryptedUnionToken2()),
                "2.0.15.301", "20015301",
                SecureStore.INSTANCE.isWelcomeFinished(), SecureStore.INSTANCE.isFirstInit(), SecureStore.INSTANCE.isNotifyFinished(), SecureStore.INSTANCE.isGameUpdateCanceled(),
                SecureStore.INSTANCE.isUserClickInitSdk(),
                SecureStore.INSTANCE.getSessionId(), SecureStore.INSTANCE.getUnionId(),
                extendedJsonData == null ? "" : extendedJsonData,
                MultiWindowChecker.INSTANCE.getMultiWindowFlag(), isInit);
    }

}
