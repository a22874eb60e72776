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

import o000OO0O.OooO0o_2;

import o000OOo0.o0ooOOo;

import o000o00.OooO_2;

import o000o000.oo0o0Oo;

/**
 * Singleton that wraps each SDK call in an ApiTask holding a request message plus failure, cancel
 * and success handlers, and queues it on one shared connection.
 */
public final class ApiManager {

    @OooO0o_2
    public static final ApiManager INSTANCE = new ApiManager();

    /**
     * Every request goes through this one connection. Its own callbacks only log and notify no
     * caller.
     */
    @OooO0o_2
    private static final GameServiceConnection dispatcher = new GameServiceConnection(new TaskCallback() {
        @Override
        public void onConnected() {
            SDKLog.INSTANCE.d("ApiManager", "onConnected");
        }

        @Override
        public void onConnectionFailed(@OooO0o_2 ApiException apiException) {
            OooO_2.OooOO0o(apiException, "apiException");
            SDKLog.INSTANCE.d("ApiManager", "onConnectionFailed:" + apiException);
        }
    });

    /**
     * Starts at 80015301 and is replaced only by a positive code from a successful version query.
     * startInit copies whatever value it holds at that moment into ResultBean.
     */
    private static int coreVersionCode = 80015301;

    /**
     * Set after the first OkDownloadHelper.init so later startInit calls skip it. It is never
     * reset.
     */
    private static boolean downloadHelperReady;

    private ApiManager() {
    }

    /**
     * Called by InitiateSuccess once the initiate request succeeds, and starts the core version
     * query.
     */
    public static final void afterInitiate(ApiManager this$0) {
        this$0.registerCoreVersionCallback();
    }

    /**
     * CoreVersionUpdater writes the reply into coreVersionCode only when the code is positive.
     */
    private final void registerCoreVersionCallback() {
        getCoreVersion(new CoreVersionUpdater());
    }

    /**
     * The only request built with isInit true. It sends an empty string payload with the
     * application context and, on success, triggers the version query.
     */
    public final void sdkInitiate() {
        ApiManager manager = this;
        Context it = AppContextProvider.INSTANCE.getSAppContext();
        ApiTask apiTask = new ApiTask(
                createRequestMessage(it, "server_sdk_initiate", new MessageStringBean(""), true), InitiateFailure.INSTANCE, InitiateCanceled.INSTANCE, InitiateSuccess.INSTANCE);
        manager.submitRequest(apiTask);
    }

    /**
     * All requests share the single dispatcher, so this is the only path by which a task reaches
     * the service.
     */
    private final <Result> void submitRequest(ApiTask<Result> task) {
        dispatcher.execute(task);
    }

    public final int getCoreVersionCode() {
        return coreVersionCode;
    }

    public final void setCoreVersionCode(int versionCode) {
        coreVersionCode = versionCode;
    }

    /**
     * Starts SDK init. onFailure can be reached from the failure handler, the cancel handler, or a
     * non-zero error code inside the result. onSuccess gets the result message.
     */
    public final void startInit(@OooO0o_2 Context context,
                                @OooO0o_2 InitParamsBean initParamsBean,
                                @OooO0o_2 oo0o0Oo<? super ApiException, o0ooOOo> onFailure,
                                @OooO0o_2 oo0o0Oo<? super String, o0ooOOo> onSuccess) {
        OooO_2.OooOO0o(context, "context");
        OooO_2.OooOO0o(initParamsBean, "initParamsBean");
        OooO_2.OooOO0o(onFailure, "onFailure");
        OooO_2.OooOO0o(onSuccess, "onSuccess");
        // OkDownloadHelper is initialised once per process, from the first context passed in.
        if (!downloadHelperReady) {
            OkDownloadHelper.init(context);
            downloadHelperReady = true;
        }
        // A fresh request id, built from the current time in milliseconds, is stored before the
        // message is built because createRequestMessage reads it back. Moving this below that line
        // would send the previous id.
        SecureStore.INSTANCE.setLastRequestId(String.valueOf(System.currentTimeMillis()));
        MmsBinder.INSTANCE.bindService2();
        // Also stored before the message is built, so the init request carries it as true.
        SecureStore.INSTANCE.setPrivacyAccepted(true);
        LoginManager.Companion.setLoggedIn(initParamsBean.isNeedProfile);
        ReportManager.INSTANCE.reportEntry("1");
        // Takes a snapshot of the current value. A version update that arrives later only affects
        // the next startInit.
        ResultBean.setCoreSDKVersionCode(coreVersionCode);
        String scene = "server_init";
        Message2 message = createRequestMessage(context, scene, initParamsBean, false);
        InitFailureHandler failureHandler = new InitFailureHandler(onFailure);
        InitResultHandler initResultHandler = new InitResultHandler(onFailure, onSuccess, context);
        ApiTask task = new ApiTask(message, failureHandler, new InitCanceled(onFailure), initResultHandler);
        submitRequest(task);
    }

    public final void downLoadResultUpdate(@OooO0o_2 Context context, @OooO0o_2 DownLoadResultBean downLoadResultBean) {
        OooO_2.OooOO0o(context, "context");
        OooO_2.OooOO0o(downLoadResultBean, "downLoadResultBean");
        ApiManager manager = this;
        ApiTask apiTask = new ApiTask(createRequestMessage(context, "server_download_manager", downLoadResultBean, false), DownloadResultFailure.INSTANCE, DownloadResultCancel.INSTANCE, DownloadResultSuccess.INSTANCE);
        manager.submitRequest(apiTask);
    }

    public final void showAddictionDialog(@OooO0o_2 Context context) {
        OooO_2.OooOO0o(context, "context");
        ApiManager manager = this;
        ApiTask apiTask = new ApiTask(createRequestMessage(context, "server_show_game_over_dialog", new MessageStringBean(""), false), AddictionDialogFailure.INSTANCE, AddictionDialogCancel.INSTANCE, AddictionDialogSuccess.INSTANCE);
        manager.submitRequest(apiTask);
    }

    public final void sendHeartbeat(@OooO0o_2 Context context, int type) {
        OooO_2.OooOO0o(context, "context");
        ApiManager manager = this;
        ApiTask apiTask = new ApiTask(createRequestMessage(context, "server_heartbeat", new HeartBeatCallbackBean(type), false), HeartbeatFailure.INSTANCE, HeartbeatCancel.INSTANCE, HeartbeatSuccess.INSTANCE);
        manager.submitRequest(apiTask);
    }

    /**
     * No cancel handler is given. Both outcomes reach the callback on the UI thread through the
     * dispatchers.
     */
    public final void reportGameInfo(@OooO0o_2 UserGameInfoBean userGameInfoBean, @OooO0o_2 APICallback callback) {
        OooO_2.OooOO0o(userGameInfoBean, "userGameInfoBean");
        OooO_2.OooOO0o(callback, "callback");
        ApiManager manager = this;
        Context it = AppContextProvider.INSTANCE.getSAppContext();
        ApiTask apiTask = new ApiTask(createRequestMessage(it, "server_report_game_info", userGameInfoBean, false), new CommunityFailureDispatcher(callback), null,
                new CommunitySuccessDispatcher(callback), 4, null);
        manager.submitRequest(apiTask);
    }

    /**
     * onExit always receives an int: 3 on failure or cancel, otherwise the code from the result.
     * The activity, not the app context, builds the message.
     */
    public final void showExitDialog(@OooO0o_2 String exitGameDateResultBean, @OooO0o_2 Activity activity, @OooO0o_2 oo0o0Oo<? super Integer, o0ooOOo> onExit) {
        OooO_2.OooOO0o(exitGameDateResultBean, "exitGameDateResultBean");
        OooO_2.OooOO0o(activity, "activity");
        OooO_2.OooOO0o(onExit, "onExit");
        ApiManager manager = this;
        ApiTask apiTask = new ApiTask(createRequestMessage(activity, "server_show_game_exit_dialog", new MessageStringBean(exitGameDateResultBean), false),
                new ExitDialogFailure(onExit), new ExitDialogCancel(onExit), new ExitDialogSuccess(onExit));
        manager.submitRequest(apiTask);
    }

    public final void runBackgroundInvisible(@OooO0o_2 RunInvisibleBean runInvisibleBean) {
        OooO_2.OooOO0o(runInvisibleBean, "runInvisibleBean");
        SDKLog.INSTANCE.d("sdkRunBackground2Invisible isFinishAll -> " + runInvisibleBean.isFinishAll());
        ApiManager manager = this;
        Context it = AppContextProvider.INSTANCE.getSAppContext();
        ApiTask apiTask = new ApiTask(createRequestMessage(it, "server_run_background_invisible", runInvisibleBean, false), RunInvisibleFailure.INSTANCE, RunInvisibleCancel.INSTANCE, RunInvisibleSuccess.INSTANCE);
        manager.submitRequest(apiTask);
    }

    public final void reportData(@OooO0o_2 Context context, @OooO0o_2 EventBean eventBean) {
        OooO_2.OooOO0o(context, "context");
        OooO_2.OooOO0o(eventBean, "eventBean");
        ApiManager manager = this;
        ApiTask apiTask = new ApiTask(createRequestMessage(context, "server_report_data", eventBean, false), ReportDataFailure.INSTANCE, ReportDataCancel.INSTANCE, ReportDataSuccess.INSTANCE);
        manager.submitRequest(apiTask);
    }

    public final void noticePayFinish(@OooO0o_2 Context context, @OooO0o_2 NoticePayFinishBean noticePayFinishBean) {
        OooO_2.OooOO0o(context, "context");
        OooO_2.OooOO0o(noticePayFinishBean, "noticePayFinishBean");
        ApiManager manager = this;
        ApiTask apiTask = new ApiTask(createRequestMessage(context, "server_notice_pay_finish", noticePayFinishBean, false), NoticePayFinishFailure.INSTANCE, NoticePayFinishCancel.INSTANCE, NoticePayFinishSuccess.INSTANCE);
        manager.submitRequest(apiTask);
    }

    /**
     * No cancel handler is given. The callback hears onSuccess with the bean, or a bare onFailure
     * that does not carry the error.
     */
    public final void getCoreVersion(@OooO0o_2 GetCoreVersionCallback callback) {
        OooO_2.OooOO0o(callback, "callback");
        ApiManager manager = this;
        Context it = AppContextProvider.INSTANCE.getSAppContext();
        ApiTask apiTask = new ApiTask(createRequestMessage(it, "server_get_version", new MessageStringBean(""), false), new CoreVersionFailure(callback), null,
                new CoreVersionSuccess(callback), 4, null);
        manager.submitRequest(apiTask);
    }

    public final void noticePayPullUp(@OooO0o_2 Context context, @OooO0o_2 PayPullUpBean payPullUpBean) {
        OooO_2.OooOO0o(context, "context");
        OooO_2.OooOO0o(payPullUpBean, "payPullUpBean");
        ApiManager manager = this;
        ApiTask apiTask = new ApiTask(createRequestMessage(context, "server_notice_pay_pull_up", payPullUpBean, false), PayPullUpFailure.INSTANCE, PayPullUpCancel.INSTANCE, PayPullUpSuccess.INSTANCE);
        manager.submitRequest(apiTask);
    }

    /**
     * Failure and cancel both report NOT_SUPPORT_JUMPING_TO_GAME_COMMUNITY. Only
     * JumpCommunityResult can report another error.
     */
    public final void jumpCommunity(@OooO0o_2 Context context, @OooO0o_2 APICallback callback) {
        OooO_2.OooOO0o(context, "context");
        OooO_2.OooOO0o(callback, "callback");
        ApiManager manager = this;
        ApiTask apiTask = new ApiTask(createRequestMessage(context, "server_jump_community", new MessageStringBean(""), false), new JumpCommunityFailure(callback), new JumpCommunityCancel(callback), new JumpCommunityResult(callback));
        manager.submitRequest(apiTask);
    }

    /**
     * Each message snapshots SecureStore at build time: decrypted ids, flags, last request and
     * response ids, and the multi-window flag. Values written later, for example by
     * InitResultHandler, only reach requests built afterwards.
     */
    private final Message2 createRequestMessage(Context context, String apiName, Parcelable parcelable, boolean isInit) {
        String pendingAuthState = SecureStore.INSTANCE.getPendingAuthState();
        // The two version strings are fixed here and do not follow coreVersionCode. A null pending
        // auth state is sent as an empty string.
        return MessageUtil.INSTANCE.createSDKMessage(
                context, apiName, parcelable,
                AesGcmCipher.INSTANCE.decrypt(SecureStore.INSTANCE.getEncryptedOpenId2()),
                AesGcmCipher.INSTANCE.decrypt(SecureStore.INSTANCE.getEncryptedUnionToken2()),
                "2.0.15.301", "20015301",
                SecureStore.INSTANCE.isLoggedIn(), SecureStore.INSTANCE.isAutoRefresh(), SecureStore.INSTANCE.isConsentGranted(), SecureStore.INSTANCE.isGuestMode(),
                SecureStore.INSTANCE.isPrivacyAccepted(),
                SecureStore.INSTANCE.getLastRequestId(), SecureStore.INSTANCE.getLastResponseId(),
                pendingAuthState == null ? "" : pendingAuthState,
                MultiWindowChecker.INSTANCE.getMultiWindowFlag(), isInit);
    }

}
