/*
 * Sends the game SDK's fallback requests (init, heartbeat, reports, payment notices and dialogs)
 * to a bound service through one shared RequestDispatcher. Each public method wraps a Parcelable
 * payload in a Message2 through createMessage, builds an ApiTask with failure, cancel and success
 * handlers, and enqueues it. The dispatcher gets its service caller only when registerBinder is
 * called with the fallback key. startInit seeds the SecureStore values that every later message
 * reads, such as the session id and the click flag. Its success handler writes tokens, flags and
 * modes back to the store, then starts the cooldown, the heartbeat interval and the main process
 * controller on the UI thread, while most other calls only log their outcome.
 */
package com.hihonor.gamecenter.gamesdk.sdk.fallback

import android.app.Activity
import android.content.Context
import android.os.Parcelable
import android.text.TextUtils
import com.hihonor.gamecenter.gamesdk.common.framework.ApiTask
import com.hihonor.gamecenter.gamesdk.common.framework.TaskCallback
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException
import com.hihonor.gamecenter.gamesdk.common.framework.data.DownLoadResultBean
import com.hihonor.gamecenter.gamesdk.common.framework.data.EventBean
import com.hihonor.gamecenter.gamesdk.common.framework.data.ExitResultBean
import com.hihonor.gamecenter.gamesdk.common.framework.data.HeartBeatCallbackBean
import com.hihonor.gamecenter.gamesdk.common.framework.data.HeartBeatResultBean
import com.hihonor.gamecenter.gamesdk.common.framework.data.InitParamsFallbackBean
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean
import com.hihonor.gamecenter.gamesdk.common.framework.data.NoticePayFinishBean
import com.hihonor.gamecenter.gamesdk.common.framework.data.PayPullUpBean
import com.hihonor.gamecenter.gamesdk.common.framework.data.ResultFallbackBean
import com.hihonor.gamecenter.gamesdk.common.framework.data.RunInvisibleBean
import com.hihonor.gamecenter.gamesdk.common.framework.data.RunInvisibleResultBean
import com.hihonor.gamecenter.gamesdk.common.framework.data.UserGameInfoBean
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.ICaller
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.Message2
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil
import com.hihonor.gamecenter.gamesdk.sdk.ActivityTracker
import com.hihonor.gamecenter.gamesdk.sdk.AppContextProvider
import com.hihonor.gamecenter.gamesdk.sdk.download.MultipleExecutor
import com.hihonor.gamecenter.gamesdk.sdk.download.OkDownloadHelper
import com.hihonor.gamecenter.gamesdk.sdk.fallback.cooldown.CooldownManager
import com.hihonor.gamecenter.gamesdk.sdk.fallback.process.MainProcessController
import com.hihonor.gamecenter.gamesdk.sdk.login2.LoginManager
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog
import com.hihonor.gamecenter.gamesdk.sdk.mms.MmsBinder
import com.hihonor.gamecenter.gamesdk.sdk.security.AesGcmCipher
import com.hihonor.gamecenter.gamesdk.sdk.security.BangcleHelper
import com.hihonor.gamecenter.gamesdk.sdk.security.MultiWindowChecker
import com.hihonor.gamecenter.gamesdk.sdk.security.SecureStore
import com.hihonor.gamecenter.gcjointsdk.APICallback

object FallbackApiManager {
    /**
     * Becomes true after the first startInit, so OkDownloadHelper is initialised once for the life
     * of this object however often startInit runs.
     */
    private var sdkInitialized = false

    /** Java callers reach this object as FallbackApiManager.Companion. */
    @JvmField
    val Companion = this

    /** ApiTask is a Java class, whose arguments can't be named: this gives the calls below that form. */
    private fun <Result> ApiTask(message: Message2, onFailure: (ApiException) -> Unit, onCanceled: () -> Unit = {}, onSuccess: (Result) -> Unit) =
        com.hihonor.gamecenter.gamesdk.common.framework.ApiTask<Result>(message, onFailure, onCanceled, onSuccess)

    /**
     * Every task from this object passes through this one dispatcher. Its callback only logs
     * connection success or failure; it does not fail or retry any task itself.
     */
    private val connection = RequestDispatcher(
        object : TaskCallback {
            override fun onConnected() {
                SDKLog.d("FallbackApiManager", "onConnected")
            }

            override fun onFailure(apiException: ApiException) {
                SDKLog.d("FallbackApiManager", "onConnectionFailed:$apiException")
            }
        }
    )

    /**
     * Every public method below sends its task through here; no task reaches the service any other
     * way.
     */
    private fun <Result> enqueue(task: ApiTask<Result>) {
        connection.enqueue(task)
    }

    /** Requests sent to the core, or waiting for it, that have no answer yet. */
    fun getPendingTaskCount(): Int = connection.getPendingTaskCount()

    /** Hands the service caller to the dispatcher when the key is the fallback binder key. */
    fun registerBinder(key: String, caller: ICaller) {
        // TextUtils.equals accepts null on either side. Any other key is logged and ignored, so
        // the dispatcher keeps whatever caller it already had.
        if (TextUtils.equals("fallback_gcjoint_binder_key", key)) {
            connection.bind(caller)
        } else {
            SDKLog.e("invalid binder key")
        }
    }

    /** Starts the fallback initialisation through the service. */
    fun startInit(
        context: Context,
        initParamsBean: InitParamsFallbackBean,
        from: String,
        resultCode: Int,
        resultMsg: String?,
        onFailure: (ApiException) -> Unit,
        onSuccess: (String?) -> Unit
    ) {
        // The flag is set only after OkDownloadHelper.init returns, so if that call throws, the
        // next startInit tries the init again.
        if (!sdkInitialized) {
            OkDownloadHelper.init(context)
            sdkInitialized = true
        }
        // These store writes must come before the task is built, because createMessage reads the
        // session id and the user-click-init flag from the store when it builds the message.
        SecureStore.instance.setSessionId(System.currentTimeMillis().toString())
        MmsBinder.instance.bindService2()
        SecureStore.instance.setUserClickInitSdk(true)
        LoginManager.setLoggedIn(initParamsBean.isNeedProfile)
        ReportManager.INSTANCE.reportWindowMode(from)
        // A nonzero resultCode from the caller is reported here, before the init request is sent
        // and whatever that request's own outcome turns out to be.
        if (resultCode != 0) {
            SDKLog.d("FallbackApiManager", " fallback startInit reportServiceErrorEvent resultCode = $resultCode, resultMessage = $resultMsg ")
            ReportManager.INSTANCE.reportErrorWithVersion(resultCode,resultMsg)
        }
        // Transport failure and cancel both reset auth mode to 0 and real-name to false, and so
        // does a success whose apiException.errorCode is nonzero. Only a zero errorCode fills the
        // store from the result and calls onSuccess. Each handler calls exactly one of the
        // caller's two callbacks.
        val task = ApiTask<ResultFallbackBean>(
            createMessage(context, "server_init" ,initParamsBean),
            onFailure = { ex ->
                onFailure(ex)
                SecureStore.instance.setCloudRealNameAuthMode(0)
                SecureStore.instance.setMode2RealName(false)
                if (ex.errorCode == ApiException.SERVICE_ERROR_SERVICE_DISCONNECTED){
                    // Only a service-disconnected error is reported, and it goes through both
                    // report calls; every other failure reaches the caller's onFailure alone.
                    ReportManager.INSTANCE.reportErrorCode(ex.errorCode, ex.message)
                    ReportManager.INSTANCE.reportErrorWithVersion(ex.errorCode,ex.message)
                }
            },
            onCanceled = {
                onFailure(ApiException.generateApiException(2))
                SDKLog.d("FallbackApiManager", "startInit is canceled")
                SecureStore.instance.setCloudRealNameAuthMode(0)
                SecureStore.instance.setMode2RealName(false)
            },
            onSuccess = { result: ResultFallbackBean ->
                SecureStore.instance.setWelcomeFinished(result.welComeHasFinished)
                SecureStore.instance.setFirstInit(result.isFirstInit)
                SecureStore.instance.setNotifyFinished(result.hasNotifyFinished)
                SecureStore.instance.setGameUpdateCanceled(result.isGameUpdateCanceled)
                if (result.token.isNullOrEmpty()){
                    // An empty or null token clears both the stored token and the open id. A
                    // non-empty token is encrypted and stored, and the open id is left as it was.
                    SecureStore.instance.setEncryptedUnionToken("")
                    SecureStore.instance.setEncryptedOpenId("")
                }else{
                    SecureStore.instance.setEncryptedUnionToken(AesGcmCipher.instance.encrypt(result.token.toString()))
                }
                if (result.apiException.errorCode != 0) {
                    // The welcome, first-init, notify and update flags and the token were already
                    // written above, even though this branch reports a failure to the caller.
                    SDKLog.d("FallbackApiManager", "$result" + "startInit is onFailure")
                    onFailure(result.apiException)
                    SecureStore.instance.setCloudRealNameAuthMode(0)
                    SecureStore.instance.setMode2RealName(false)
                    if (result.apiException.errorCode == ApiException.SERVICE_ERROR_SERVICE_DISCONNECTED){
                        ReportManager.INSTANCE.reportErrorCode(result.apiException.errorCode, result.apiException.message)
                        ReportManager.INSTANCE.reportErrorWithVersion(result.apiException.errorCode,result.apiException.message)
                    }
                } else {
                    // The store's auth mode and real-name flag take the values the service
                    // reported, replacing the reset values used on failure.
                    SecureStore.instance.setExtendedJsonData(result.extendedJsonDataBean)
                    SecureStore.instance.setCloudRealNameAuthMode(result.cloudRealNameAuthMode)
                    SecureStore.instance.setMode2RealName(result.mode2IsRealName)
                    result.unionId?.let {
                        SecureStore.instance.setUnionId(it)
                    }

                    MultipleExecutor.runOnUiThread {
                        // remainSeconds of 90 passes 90 to CooldownManager.start. A null value is
                        // read as 0L, so null or 0 skips the cooldown.
                        if ((result.remainSeconds ?: 0L) > 0){
                            result.remainSeconds?.let {
                                CooldownManager.start(it)
                            }
                        }
                        // A frequency of zero or less keeps the previously stored interval.
                        if(result.frequency > 0){
                            SecureStore.instance.setHeartbeatIntervalSeconds(result.frequency)
                        }
                        // This runs after the optional setHeartbeatIntervalSeconds in the same
                        // block, so a positive frequency is already stored when the controller
                        // starts.
                        MainProcessController.controller.start()
                    }
                    // Login is marked true only on this zero-error path; the failure and cancel
                    // paths leave the stored login flag untouched.
                    SecureStore.instance.setLogin(true)
                    onSuccess(result.message)
                    SDKLog.d("FallbackApiManager", "${result.message}" + "startInit is onSuccess")
                    // A null switch counts as off. The union id read here is the unionId stored
                    // just above, or the earlier value when unionId was null.
                    if (result.bangcleSdkSwitch == true){
                        // The open id passed here is decrypted from the store. This path does not
                        // write the open id, so it is the earlier value, or empty when the token
                        // was empty above.
                        BangcleHelper.instance.init(context,result.oaid, AesGcmCipher.instance.decrypt(SecureStore.instance.getEncryptedOpenId2()),SecureStore.instance.getUnionId())
                    }
                }
            }
        )
        enqueue(task)
    }

    /** Sends a download result to the service. */
    fun updateDownloadResult(context: Context, downLoadResultBean: DownLoadResultBean): Unit {
        // The download result is only logged, whatever the outcome, so the caller gets no signal
        // of whether the service accepted it.
        val task = ApiTask<MessageStringBean>(
            createMessage(context, "server_download_manager", downLoadResultBean),
            onFailure = { ex ->
                SDKLog.d("FallbackApiManager", "$ex" + "downLoadResultUpdate is onFailure")
            },
            onCanceled = {
                SDKLog.d("FallbackApiManager", "downLoadResultUpdate is canceled")
            },
            onSuccess = { result ->
                SDKLog.d("FallbackApiManager", "${result.message}" + "downLoadResultUpdate is onSuccess")
            }
        )
        enqueue(task)
    }

    /** Asks the service to show the game over dialog. */
    fun showGameOverDialog(context: Context): Unit {
        // The empty MessageStringBean carries no data; the server method name alone tells the
        // service what to do.
        val task = ApiTask<MessageStringBean>(
            createMessage(context, "server_show_game_over_dialog", MessageStringBean("")),
            onFailure = { ex ->
                SDKLog.d("FallbackApiManager", "$ex" + "startShowAddictionDialog is onFailure")
            },
            onCanceled = {
                SDKLog.d("FallbackApiManager", "startShowAddictionDialog is canceled")
            },
            onSuccess = { result ->
                SDKLog.d("FallbackApiManager", "${result.message}" + "startShowAddictionDialog is onSuccess")
            }
        )
        enqueue(task)
    }

    /** Requests a heartbeat; a type 1 answer updates the login state. */
    fun requestHeartbeat(context: Context, type: Int): Unit {
        // Only a type 1 answer changes state. Answers of any other type are only logged, whatever
        // type was requested.
        val task = ApiTask<HeartBeatResultBean>(
            createMessage(context, "server_heartbeat", HeartBeatCallbackBean(type)),
            onFailure = { ex ->
                SDKLog.d("FallbackApiManager", "$ex" + "toGetHeartbeat is onFailure")
            },
            onCanceled = {
                SDKLog.d("FallbackApiManager", "toGetHeartbeat is canceled")
            },
            onSuccess = { result ->
                SDKLog.d("FallbackApiManager", "toGetHeartbeat is onSuccess ${result.isLogin}")
                if (result.type == 1){
                    SecureStore.instance.setLogin(result.isLogin)
                    // A logged-out answer clears the stored token and open id, so the next message
                    // is built from the cleared values. A logged-in answer keeps the current
                    // credentials.
                    if (!result.isLogin){
                        SecureStore.instance.setEncryptedUnionToken("")
                        SecureStore.instance.setEncryptedOpenId("")
                    }
                }
            }
        )
        enqueue(task)
    }

    /** Reports the game info and answers the callback on the UI thread. */
    fun reportGameInfo(userGameInfoBean: UserGameInfoBean, callback: APICallback): Unit {
        // This method has no Context parameter, so the message is built with the application
        // context from AppContextProvider.
        val task = ApiTask<MessageStringBean>(
            createMessage(AppContextProvider.sAppContext, 
                "server_report_game_info", userGameInfoBean),
            onFailure = { ex ->
                MultipleExecutor.runOnUiThread {
                    // Every outcome is posted to the UI thread, so the APICallback methods are
                    // always called there.
                    callback.onFailure(ex.errorCode, ex.message)
                }
            },
            onCanceled = {
                val ex = ApiException.generateApiException(2)
                MultipleExecutor.runOnUiThread {
                    // A cancel becomes the exception from generateApiException(2), so the caller
                    // sees it as an ordinary failure with that exception's code and message.
                    callback.onFailure(ex.errorCode, ex.message)
                }
            },
            onSuccess = { result ->
                MultipleExecutor.runOnUiThread {
                    callback.onSuccess(result.message)
                }
            }
        )
        enqueue(task)
    }

    /** Asks the service to show the exit dialog and passes the chosen code to [onExit]. */
    fun showExitDialog(exitGameDateResultBean: String, activity: Activity, onExit: (Int) -> Unit): Unit {
        // Failure and cancel call finishAndKill without calling onExit. On success, code 1 or 3
        // calls onExit and then finishAndKill, and code 0 or 2 calls onExit only. Any other code,
        // for example 5, does neither.
        val task = ApiTask<ExitResultBean>(
                    createMessage(activity, "server_show_game_exit_dialog", MessageStringBean(exitGameDateResultBean)),
                    onFailure = { ex ->
                        SDKLog.d("FallbackApiManager", "$ex" + "startShowExitDialog is onFailure")
                        ActivityTracker.INSTANCE.finishAndKill()
                    },
                    onCanceled = {
                        SDKLog.d("FallbackApiManager", "startShowExitDialog is canceled")
                        ActivityTracker.INSTANCE.finishAndKill()
                    },
                    onSuccess = { result ->
                        SDKLog.d("FallbackApiManager", "startShowExitDialog is onSuccess -> ${result.code}")
                        if (result.code == 1 || result.code == 3) {
                            // onExit is called first, so the game receives the code before
                            // finishAndKill runs.
                            onExit(result.code)
                            ActivityTracker.INSTANCE.finishAndKill()
                        } else if(result.code == 0 || result.code == 2){
                            onExit(result.code)
                        }
                    }
                )
        enqueue(task)
    }

    /** Tells the service that the SDK runs in the background invisibly. */
    fun runInBackgroundInvisible(runInvisibleBean: RunInvisibleBean): Unit {
        // The flag is logged before the request is built, so it appears in the log even if the
        // request later fails or is canceled.
        SDKLog.d("sdkRunBackground2Invisible isFinishAll -> ${runInvisibleBean.isFinishAll}")
        val task = ApiTask<RunInvisibleResultBean>(
            createMessage(AppContextProvider.sAppContext, 
                "server_run_background_invisible", 
                runInvisibleBean),
            onFailure = { ex ->
                SDKLog.d("FallbackApiManager", "$ex" + "sdkRunBackground2Invisible is onFailure")
            },
            onCanceled = {
                SDKLog.d("FallbackApiManager", "sdkRunBackground2Invisible is canceled")
            },
            onSuccess = { result ->
                SDKLog.d("FallbackApiManager", "sdkRunBackground2Invisible is onSuccess")
            }
        )
        enqueue(task)
    }

    /** Reports an event to the service. */
    fun reportData(context: Context, eventBean: EventBean): Unit {
        // The event is sent and forgotten: failure, cancel and success are only logged, and the
        // caller learns nothing.
        val task = ApiTask<MessageStringBean>(
            createMessage(context, "server_report_data", eventBean),
            onFailure = { ex ->
                SDKLog.d("FallbackApiManager", "$ex" + "reportData is onFailure")
            },
            onCanceled = {
                SDKLog.d("FallbackApiManager", "reportData is canceled")
            },
            onSuccess = { result ->
                SDKLog.d("FallbackApiManager", "${result.message}" + "reportData is onSuccess")
            }
        )
        enqueue(task)
    }

    /** Tells the service that the SDK was initiated. */
    fun initiateSdk(): Unit {
        // The payload is empty, as in showGameOverDialog. The application context is used because
        // no Context is passed in.
        val task = ApiTask<MessageStringBean>(
            createMessage(AppContextProvider.sAppContext, "server_sdk_initiate", MessageStringBean("")),
            onFailure = { ex ->
                SDKLog.d("FallbackApiManager", "$ex" + "sdk sdkInitiate  is onFailure")
            },
            onCanceled = {
                SDKLog.d("FallbackApiManager", "sdk sdkInitiate  is canceled")
            },
            onSuccess = { result ->
                SDKLog.d("FallbackApiManager", "${result.message}" + "sdk sdkInitiate  is onSuccess")
            }
        )
        enqueue(task)
    }

    /** Notifies the service that a payment finished. */
    fun noticePayFinish(context: Context, noticePayFinishBean: NoticePayFinishBean): Unit {
        // The outcome of the payment-finished notice is only logged; nothing is retried and no
        // callback reaches the caller.
        val task = ApiTask<MessageStringBean>(
            createMessage(context, "server_notice_pay_finish", noticePayFinishBean),
            onFailure = { ex ->
                SDKLog.d("FallbackApiManager", "$ex" + "noticePayFinish is onFailure")
            },
            onCanceled = {
                SDKLog.d("FallbackApiManager", "noticePayFinish is canceled")
            },
            onSuccess = { result ->
                SDKLog.d("FallbackApiManager", "noticePayFinish is onSuccess")
            }
        )
        enqueue(task)
    }

    /** Notifies the service that a payment was pulled up. */
    fun noticePayPullUp(context: Context, payPullUpBean: PayPullUpBean): Unit {

        // Handled the same way as noticePayFinish, logging only, under the pull-up server method.
        val task = ApiTask<MessageStringBean>(
            createMessage(context,"server_notice_pay_pull_up",payPullUpBean),
            onFailure ={ ex ->
                SDKLog.d("FallbackApiManager", "$ex" + "noticePayPullUp is onFailure")
            },
            onCanceled ={
                SDKLog.d("FallbackApiManager", "noticePayPullUp is canceled")
            },
            onSuccess = { result ->
                SDKLog.d("FallbackApiManager", "noticePayPullUp is onSuccess")
            }
        )
        enqueue(task)
    }

    /**
     * Credentials and flags are read from the store when the message is built, so store changes
     * made after a task is enqueued are not in that task's message. Missing extended JSON data
     * is sent as an empty string.
     */
    private fun createMessage(context: Context, serverMethod: String, parcelable: Parcelable): Message2 {
        // The stored open id and union token are decrypted on every call. They are passed together
        // with the fixed SDK version strings, the stored flags, the session id, the union id and
        // the current multi-window flag. The arguments are positional and several are plain
        // Booleans, so their order must match MessageUtil.createSDKMessage's parameter list.
        return MessageUtil.createSDKMessage(
            context,
            serverMethod,
            parcelable,
            AesGcmCipher.instance.decrypt(SecureStore.instance.getEncryptedOpenId2()),
            AesGcmCipher.instance.decrypt(SecureStore.instance.getEncryptedUnionToken2()),
            "2.0.15.301",
            "20015301",
            SecureStore.instance.isWelcomeFinished(),
            SecureStore.instance.isFirstInit(),
            SecureStore.instance.isNotifyFinished(),
            SecureStore.instance.isGameUpdateCanceled(),
            SecureStore.instance.isUserClickInitSdk(),
            SecureStore.instance.getSessionId(),
            SecureStore.instance.getUnionId(),
            SecureStore.instance.getExtendedJsonData() ?: "",
            MultiWindowChecker.instance.getMultiWindowFlag()
        )
    }

}
