/*
 * Sends client requests as commands over an FsConnection and reports their outcomes through
 * callbacks. Each public method null-checks its arguments and builds a core message from the app
 * context, a command name such as "client_show_toast" and a payload. It wraps that message in an
 * ApiTask with a failure callback, an optional cancel callback and a success callback, then passes
 * the task to send. Results come back only through the nested Lambda classes at the end of the
 * class. Most of them only log under the "ApiManager" tag; the login, visibility, toast,
 * preference and tracking ones pass the outcome on to a LoginListener, a Boolean callback or a
 * Session. The connection given at construction is the only instance state, and the kill request
 * is the only command that is posted on a delay instead of sent at once.
 */
package com.hihonor.gamecenter.fallback.core;

import android.content.Intent;

import com.hihonor.gamecenter.fallback.core.connection.FsConnection;
import com.hihonor.gamecenter.fallback.core.interfaces.LoginListener;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.fallback.core.utils.AppExecutors;
import com.hihonor.gamecenter.gamesdk.common.framework.ApiTask;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.DialogActivityBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.GetLoginResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.HonorLoginResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.InstallPackageBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.JumpMarketDetailBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageBooleanBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.PreferenceBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.StartDownloadBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ToastBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ApiManager {
    @NotNull
    public static final Companion Companion = new Companion(null);
    /**
     * 500 - 50 evaluates to 450, so killProcessDelayed waits 450 ms before it builds and sends the
     * kill command.
     */
    private static final long KILL_PROCESS_DELAY_MILLIS = 500 - 50;
    private static final String TAG = "ApiManager";
    /**
     * Every ApiTask built in this class goes out through this connection. It is assigned once in
     * the constructor and never replaced, so all requests from one ApiManager share it.
     */
    @NotNull
    private final FsConnection connection;

    /**
     * Has no members. The public constructor that takes a DefaultConstructorMarker only delegates
     * to the private one, which is how the static Companion field is built with a null marker.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * The null check throws at once on a null connection, so send and every request method can use
     * the field without checking it again.
     */
    public ApiManager(@NotNull FsConnection connection) {
        Intrinsics.checkNotNullParameter(connection, "connection");
        this.connection = connection;
    }

    /**
     * Every request passes through this one method. The Result type parameter is not inspected
     * here; it only matches the task to the types its callbacks accept.
     */
    private final <Result> void send(ApiTask<Result> apiTask) {
        this.connection.execute(apiTask);
    }

    /**
     * Sends "client_kill_process" with the type string wrapped as its message. Both callbacks only
     * log, so nothing reports the outcome back to a caller. Being private, this method is reached
     * only through the lambda posted by killProcessDelayed.
     */
    private final void killProcess(String type) {
        // Mask 4 leaves the cancel callback at its default.
        ApiTask apiTask = new ApiTask(MessageUtil.INSTANCE.createCoreMessage(AppContextHolder.INSTANCE.getAppContext(), "client_kill_process", new MessageStringBean(type)), ChangeAccountFailureCallback.INSTANCE, null, ChangeAccountMessageCallback.INSTANCE, 4, null);
        send(apiTask);
    }

    /**
     * Takes the same bean and listener as loginHonorAccount but sends "client_open_honor_account".
     * The listener gets onFailure with the exception's error code and message, or onSuccess with
     * open id, authorization code and login type. Each callback is a new instance that holds this
     * listener.
     */
    public final void openHonorAccount(@NotNull GetLoginResultBean bean, @NotNull LoginListener listener) {
        Intrinsics.checkNotNullParameter(bean, "bean");
        Intrinsics.checkNotNullParameter(listener, "listener");
        ApiTask apiTask = new ApiTask(MessageUtil.INSTANCE.createCoreMessage(AppContextHolder.INSTANCE.getAppContext(), "client_open_honor_account", bean), new ChangeAccountListenerFailureCallback(listener), null, new ChangeAccountSuccessCallback(listener), 4, null);
        send(apiTask);
    }

    /**
     * Only the outcome is logged: the failure callback logs the exception text and the success
     * callback logs the reply message. The caller is never told whether the dialog started.
     */
    public final void startDialogActivity(@NotNull DialogActivityBean dialogActivityBean) {
        Intrinsics.checkNotNullParameter(dialogActivityBean, "bean");
        ApiTask apiTask = new ApiTask(MessageUtil.INSTANCE.createCoreMessage(AppContextHolder.INSTANCE.getAppContext(), "client_start_dialog_activity", dialogActivityBean), StartDialogActivityFailureCallback.INSTANCE, null, StartDialogActivitySuccessCallback.INSTANCE, 4, null);
        send(apiTask);
    }

    /**
     * The string is sent unchanged inside a MessageStringBean under
     * "client_save_exit_dialog_data". Success and failure are only logged, labelled
     * "toSaveExitData".
     */
    public final void saveExitDialogData(@NotNull String exitGameDateResultBean) {
        Intrinsics.checkNotNullParameter(exitGameDateResultBean, "exitGameDateResultBean");
        ApiTask apiTask = new ApiTask(MessageUtil.INSTANCE.createCoreMessage(AppContextHolder.INSTANCE.getAppContext(), "client_save_exit_dialog_data", new MessageStringBean(exitGameDateResultBean)), SaveExitDataFailureCallback.INSTANCE, null, SaveExitDataSuccessCallback.INSTANCE, 4, null);
        send(apiTask);
    }

    /**
     * onResult is called with false on failure or cancel, and with the reply's Boolean on success.
     * Example: a successful reply whose message is true leads to onResult(true), while a cancelled
     * request leads to onResult(false).
     */
    public final void runOnVisible(@NotNull Function1<? super Boolean, Unit> onResult) {
        Intrinsics.checkNotNullParameter(onResult, "onResult");
        // Uses the four-argument ApiTask form, which passes a cancel callback as the third
        // argument instead of leaving it at its default with mask 4. The payload is a
        // MessageStringBean holding an empty string.
        ApiTask apiTask = new ApiTask(MessageUtil.INSTANCE.createCoreMessage(AppContextHolder.INSTANCE.getAppContext(), "client_run_on_visible", new MessageStringBean("")), new RunOnVisibleFailureCallback(onResult), new RunOnVisibleCanceledCallback(onResult), new RunOnVisibleSuccessCallback(onResult));
        send(apiTask);
    }

    /**
     * The bean is sent as is under "client_start_download". Both outcomes are only logged with the
     * "startDownload" label, so the caller gets no result.
     */
    public final void startDownload(@NotNull StartDownloadBean startDownloadBean) {
        Intrinsics.checkNotNullParameter(startDownloadBean, "bean");
        ApiTask apiTask = new ApiTask(MessageUtil.INSTANCE.createCoreMessage(AppContextHolder.INSTANCE.getAppContext(), "client_start_download", startDownloadBean), StartDownloadFailureCallback.INSTANCE, null, StartDownloadSuccessCallback.INSTANCE, 4, null);
        send(apiTask);
    }

    /**
     * The bean is sent as is under "client_install_package_normal". Both outcomes are only logged
     * with the "installPackageNormal" label.
     */
    public final void installPackageNormal(@NotNull InstallPackageBean bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");
        ApiTask apiTask = new ApiTask(MessageUtil.INSTANCE.createCoreMessage(AppContextHolder.INSTANCE.getAppContext(), "client_install_package_normal", bean), InstallPackageFailureCallback.INSTANCE, null, InstallPackageSuccessCallback.INSTANCE, 4, null);
        send(apiTask);
    }

    /**
     * Forwards to the listener the same way openHonorAccount does, but sends
     * "client_login_honor_account" and logs under the "getHonorLoginResult" label.
     */
    public final void loginHonorAccount(@NotNull GetLoginResultBean bean, @NotNull LoginListener listener) {
        Intrinsics.checkNotNullParameter(bean, "bean");
        Intrinsics.checkNotNullParameter(listener, "listener");
        ApiTask apiTask = new ApiTask(MessageUtil.INSTANCE.createCoreMessage(AppContextHolder.INSTANCE.getAppContext(), "client_login_honor_account", bean), new HonorLoginFailureCallback(listener), null, new HonorLoginSuccessCallback(listener), 4, null);
        send(apiTask);
    }

    /**
     * Posts the kill request on AppExecutors.instance to run after KILL_PROCESS_DELAY_MILLIS,
     * which is 450 ms, and returns at once. Two calls close together each schedule their own
     * request; nothing here merges or cancels them.
     */
    public final void killProcessDelayed(@NotNull String type) {
        Intrinsics.checkNotNullParameter(type, "type");
        // The lambda captures both this and type, so this ApiManager stays reachable until the
        // posted task has run.
        AppExecutors.instance.postDelayed(() -> {
            ApiManager.killProcessDelayed$lambda$0(this, type);
        }, KILL_PROCESS_DELAY_MILLIS);
    }

    /**
     * Body of the posted lambda. The message is built when this runs, not when the delay was
     * scheduled, so the app context is read 450 ms after the call.
     */
    private static final void killProcessDelayed$lambda$0(ApiManager apiManager, String str) {
        Intrinsics.checkNotNullParameter(apiManager, "this$0");
        Intrinsics.checkNotNullParameter(str, "$type");
        apiManager.killProcess(str);
    }

    /**
     * Chooses the PreferenceBean argument position from the runtime type of value. A Long goes
     * second, a String fourth, an Integer sixth, a Boolean eighth and a Float tenth, with every
     * other position null. Example: putPreference("volume", 3) matches Integer and fills the sixth
     * argument. A null value, or any other type such as Double, matches no branch and throws
     * IllegalArgumentException before anything is sent.
     */
    public final <T> void putPreference(@NotNull String key, T value) {
        PreferenceBean preferenceBean;
        Intrinsics.checkNotNullParameter(key, "key");
        // The last int is the default-argument mask: every slot but the key and the value is defaulted.
        if (value instanceof Long) {
            preferenceBean = new PreferenceBean(key, (Long) value, null, null, null, null, null, null, null, null, null);
        } else if (value instanceof String) {
            preferenceBean = new PreferenceBean(key, null, null, (String) value, null, null, null, null, null, null, null);
        } else if (value instanceof Integer) {
            preferenceBean = new PreferenceBean(key, null, null, null, null, (Integer) value, null, null, null, null, null);
        } else if (value instanceof Boolean) {
            preferenceBean = new PreferenceBean(key, null, null, null, null, null, null, (Boolean) value, null, null, null);
        } else {
            // Float is the last type accepted. Any value that reaches this point without being a
            // Float stops the method here, so no ApiTask is built.
            if (!(value instanceof Float)) {
                throw new IllegalArgumentException("putPreferenceData This type of data cannot be saved!");
            }
            preferenceBean = new PreferenceBean(key, null, null, null, null, null, null, null, null, (Float) value, null);
        }
        // The success callback only logs the reply, so a caller of putPreference gets no
        // confirmation that the value was stored.
        ApiTask apiTask = new ApiTask(MessageUtil.INSTANCE.createCoreMessage(AppContextHolder.INSTANCE.getAppContext(), "client_put_sp", preferenceBean), PutPreferenceFailureCallback.INSTANCE, null, PutPreferenceSuccessCallback.INSTANCE, 4, null);
        send(apiTask);
    }

    /**
     * Follows the same type checks as putPreference, but places value one position later for each
     * type. A Long goes third, a String fifth, an Integer seventh, a Boolean ninth and a Float
     * eleventh. Example: getPreference("volume", 0, cb) fills the seventh argument. onResult is
     * called only on success; a failure is logged and onResult is never invoked.
     */
    public final <T> void getPreference(@NotNull String key, T value, @NotNull Function1<? super T, Unit> onResult) {
        PreferenceBean preferenceBean;
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(onResult, "onResult");
        // The value goes into the default-value slot of its type.
        if (value instanceof Long) {
            preferenceBean = new PreferenceBean(key, null, (Long) value, null, null, null, null, null, null, null, null);
        } else if (value instanceof String) {
            preferenceBean = new PreferenceBean(key, null, null, null, (String) value, null, null, null, null, null, null);
        } else if (value instanceof Integer) {
            preferenceBean = new PreferenceBean(key, null, null, null, null, null, (Integer) value, null, null, null, null);
        } else if (value instanceof Boolean) {
            preferenceBean = new PreferenceBean(key, null, null, null, null, null, null, null, (Boolean) value, null, null);
        } else {
            if (!(value instanceof Float)) {
                throw new IllegalArgumentException("getPreferenceData This type of data cannot be saved!");
            }
            preferenceBean = new PreferenceBean(key, null, null, null, null, null, null, null, null, null, (Float) value);
        }
        // onResult goes into GetPreferenceSuccessCallback as a raw Function1. The value it later
        // receives is whatever type the reply's first non-null field holds, with no check against
        // T.
        ApiTask apiTask = new ApiTask(MessageUtil.INSTANCE.createCoreMessage(AppContextHolder.INSTANCE.getAppContext(), "client_get_sp", preferenceBean), GetPreferenceFailureCallback.INSTANCE, null, new GetPreferenceSuccessCallback(onResult), 4, null);
        send(apiTask);
    }

    /**
     * Uses the shared DefaultFailureCallback, which logs only the exception text, together with a
     * result callback that logs the whole reply bean.
     */
    public final void appMarketDetailJump(@NotNull JumpMarketDetailBean bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");
        ApiTask apiTask = new ApiTask(MessageUtil.INSTANCE.createCoreMessage(AppContextHolder.INSTANCE.getAppContext(), "client_app_market_detail_jump", bean), DefaultFailureCallback.INSTANCE, null, MarketDetailJumpResultCallback.INSTANCE, 4, null);
        send(apiTask);
    }

    /**
     * Every ending of this request calls session.pause(): success, failure and cancel alike. On
     * success, the reply message is first stored with setPaymentUrl.
     */
    public final void getSdkMmsTrackInfo(@NotNull Session session) {
        Intrinsics.checkNotNullParameter(session, "session");
        SDKLog.INSTANCE.d(TAG, "getSDKMMSTrackInfo start ");
        // Like runOnVisible, this passes an explicit cancel callback in the four-argument form and
        // sends an empty-string MessageStringBean as the payload.
        ApiTask apiTask = new ApiTask(MessageUtil.INSTANCE.createCoreMessage(AppContextHolder.INSTANCE.getAppContext(), "client_get_tracking_info", new MessageStringBean("")), new TrackInfoFailureCallback(session), new TrackInfoCanceledCallback(session), new TrackInfoSuccessCallback(session));
        send(apiTask);
    }

    /**
     * The Intent itself is the payload of "client_intent_start_activity". Both outcomes are only
     * logged.
     */
    public final void intentStartActivity(@NotNull Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        ApiTask apiTask = new ApiTask(MessageUtil.INSTANCE.createCoreMessage(AppContextHolder.INSTANCE.getAppContext(), "client_intent_start_activity", intent), IntentStartActivityFailureCallback.INSTANCE, null, IntentStartActivitySuccessCallback.INSTANCE, 4, null);
        send(apiTask);
    }

    // Bit 2 of the mask means the caller left out the result callback.
    // Other names callers use for the commands above.
    public final void dispatch(@NotNull String type) { killProcessDelayed(type); }
    /**
     * Like dispatch, this and the next two methods forward to killProcessDelayed, so each one
     * schedules a kill request 450 ms later carrying the given type.
     */
    public final void dispatchResult(@NotNull String type) { killProcessDelayed(type); }
    public final void notifyResult(@NotNull String type) { killProcessDelayed(type); }
    public final void notifyLoginResult(@NotNull String type) { killProcessDelayed(type); }
    /**
     * Both forward to putPreference, so they share its type rules and throw the same
     * IllegalArgumentException for null or unsupported values.
     */
    public final <T> void put(@NotNull String key, T value) { putPreference(key, value); }
    public final <T> void putValue(@NotNull String key, T value) { putPreference(key, value); }
    /**
     * Both forward unchanged to intentStartActivity.
     */
    public final void startActivity(@NotNull Intent intent) { intentStartActivity(intent); }
    public final void startIntent(@NotNull Intent intent) { intentStartActivity(intent); }
    /**
     * Forwards to loginHonorAccount, so it sends "client_login_honor_account", not the
     * open-account command.
     */
    public final void login(@NotNull GetLoginResultBean bean, @NotNull LoginListener listener) { loginHonorAccount(bean, listener); }

    /**
     * Static entry point for calls that leave out the callback. When the bit with value 2 is set
     * in mask, EmptyBooleanCallback replaces callback. Example: mask 2 gives 2 & 2 = 2, which is
     * non-zero, so the empty callback is used; mask 0 gives 0, so the callback that was passed is
     * used.
     */
    public static void showToast$default(ApiManager apiManager, ToastBean toastBean, Function1 callback, int mask, Object obj) {
        apiManager.showToast(toastBean, (mask & 2) != 0 ? EmptyBooleanCallback.INSTANCE : callback);
    }

    /**
     * onResult gets true on success and false on failure or cancel. The reply's message is only
     * logged and is not passed to the callback.
     */
    public final void showToast(@NotNull ToastBean toastBean, @NotNull Function1<? super Boolean, Unit> onResult) {
        Intrinsics.checkNotNullParameter(toastBean, "toastBean");
        Intrinsics.checkNotNullParameter(onResult, "onResult");
        ApiTask apiTask = new ApiTask(MessageUtil.INSTANCE.createCoreMessage(AppContextHolder.INSTANCE.getAppContext(), "client_show_toast", toastBean), new ShowToastFailureCallback(onResult), new ShowToastCanceledCallback(onResult), new ShowToastSuccessCallback(onResult));
        send(apiTask);
    }

    /**
     * Failure callback for the kill request. It is stateless, so one shared INSTANCE serves every
     * call, and it logs under the "toChangeHonorAccount" label.
     */
    static final class ChangeAccountFailureCallback extends Lambda implements Function1 {
        public static final ChangeAccountFailureCallback INSTANCE = new ChangeAccountFailureCallback();

        /**
         * Generic entry point that Function1 callers invoke. It casts the argument to
         * ApiException, so any other type throws ClassCastException, and returns Unit.INSTANCE as
         * the no-value result. Every callback class below follows this same pattern for its own
         * argument type.
         */
        @Override
        public Object invoke(Object p1) {
            invoke((ApiException) p1);
            return Unit.INSTANCE;
        }

        public ChangeAccountFailureCallback() {
            super(1);
        }

        public final void invoke(@NotNull ApiException it) {
            Intrinsics.checkNotNullParameter(it, "it");
            SDKLog.INSTANCE.d(TAG, "toChangeHonorAccount onFailure " + it);
        }
    }

    /**
     * Success callback for the kill request. It logs only the reply message and holds no state.
     */
    static final class ChangeAccountMessageCallback extends Lambda implements Function1 {
        public static final ChangeAccountMessageCallback INSTANCE = new ChangeAccountMessageCallback();

        @Override
        public Object invoke(Object p1) {
            invoke((MessageStringBean) p1);
            return Unit.INSTANCE;
        }

        public ChangeAccountMessageCallback() {
            super(1);
        }

        public final void invoke(@NotNull MessageStringBean it) {
            Intrinsics.checkNotNullParameter(it, "it");
            SDKLog.INSTANCE.d(TAG, "toChangeHonorAccount onSuccess " + it.getMessage());
        }
    }

    /**
     * Holds the LoginListener for one openHonorAccount call. A new instance is made per request,
     * unlike the stateless callbacks that are shared through INSTANCE.
     */
    static final class ChangeAccountListenerFailureCallback extends Lambda implements Function1 {
        public final LoginListener listener;

        public ChangeAccountListenerFailureCallback(LoginListener loginListener) {
            super(1);
            this.listener = loginListener;
        }

        @Override
        public Object invoke(Object p1) {
            invoke((ApiException) p1);
            return Unit.INSTANCE;
        }

        public final void invoke(@NotNull ApiException it) {
            Intrinsics.checkNotNullParameter(it, "it");
            SDKLog.INSTANCE.d(TAG, "toChangeHonorAccount onFailure " + it);
            // Passes the exception's error code and message straight to the listener. No retry or
            // fallback is attempted in this class.
            this.listener.onFailure(it.getErrorCode(), it.getMessage());
        }
    }

    /**
     * Success side of openHonorAccount. It holds the listener passed to that call.
     */
    static final class ChangeAccountSuccessCallback extends Lambda implements Function1 {
        public final LoginListener listener;

        public ChangeAccountSuccessCallback(LoginListener loginListener) {
            super(1);
            this.listener = loginListener;
        }

        @Override
        public Object invoke(Object p1) {
            invoke((HonorLoginResultBean) p1);
            return Unit.INSTANCE;
        }

        public final void invoke(@NotNull HonorLoginResultBean it) {
            Intrinsics.checkNotNullParameter(it, "it");
            SDKLog.INSTANCE.d(TAG, "toChangeHonorAccount onSuccess " + it);
            // Passes the three reply fields in the order open id, authorization code, login type,
            // matching the onSuccess parameter order used by HonorLoginSuccessCallback.
            this.listener.onSuccess(it.getOpenId(), it.getAuthorizationCode(), it.getLoginType());
        }
    }

    /**
     * Failure callback for startDialogActivity. It logs only the exception's string form.
     */
    static final class StartDialogActivityFailureCallback extends Lambda implements Function1 {
        public static final StartDialogActivityFailureCallback INSTANCE = new StartDialogActivityFailureCallback();

        @Override
        public Object invoke(Object p1) {
            invoke((ApiException) p1);
            return Unit.INSTANCE;
        }

        public StartDialogActivityFailureCallback() {
            super(1);
        }

        public final void invoke(@NotNull ApiException it) {
            Intrinsics.checkNotNullParameter(it, "it");
            SDKLog.INSTANCE.d(TAG, it.toString());
        }
    }

    /**
     * Success callback for startDialogActivity. It logs the reply message with no label.
     */
    static final class StartDialogActivitySuccessCallback extends Lambda implements Function1 {
        public static final StartDialogActivitySuccessCallback INSTANCE = new StartDialogActivitySuccessCallback();

        @Override
        public Object invoke(Object p1) {
            invoke((MessageStringBean) p1);
            return Unit.INSTANCE;
        }

        public StartDialogActivitySuccessCallback() {
            super(1);
        }

        public final void invoke(@NotNull MessageStringBean it) {
            Intrinsics.checkNotNullParameter(it, "it");
            SDKLog.INSTANCE.d(TAG, it.getMessage());
        }
    }

    /**
     * Failure callback for saveExitDialogData, shared through INSTANCE.
     */
    static final class SaveExitDataFailureCallback extends Lambda implements Function1 {
        public static final SaveExitDataFailureCallback INSTANCE = new SaveExitDataFailureCallback();

        @Override
        public Object invoke(Object p1) {
            invoke((ApiException) p1);
            return Unit.INSTANCE;
        }

        public SaveExitDataFailureCallback() {
            super(1);
        }

        public final void invoke(@NotNull ApiException it) {
            Intrinsics.checkNotNullParameter(it, "it");
            SDKLog.INSTANCE.d(TAG, "toSaveExitData onFailure " + it);
        }
    }

    /**
     * Success callback for saveExitDialogData. It logs the reply message.
     */
    static final class SaveExitDataSuccessCallback extends Lambda implements Function1 {
        public static final SaveExitDataSuccessCallback INSTANCE = new SaveExitDataSuccessCallback();

        @Override
        public Object invoke(Object p1) {
            invoke((MessageStringBean) p1);
            return Unit.INSTANCE;
        }

        public SaveExitDataSuccessCallback() {
            super(1);
        }

        public final void invoke(@NotNull MessageStringBean it) {
            Intrinsics.checkNotNullParameter(it, "it");
            SDKLog.INSTANCE.d(TAG, "toSaveExitData onSuccess " + it.getMessage());
        }
    }

    /**
     * Failure side of runOnVisible. It reports false to the Boolean callback that was passed in.
     */
    static final class RunOnVisibleFailureCallback extends Lambda implements Function1 {
        public final Function1<Boolean, Unit> onResult;

        public RunOnVisibleFailureCallback(Function1<? super Boolean, Unit> callback) {
            super(1);
            // The cast only narrows the wildcard type. Generic types are erased, so no check
            // happens at run time.
            this.onResult = (Function1<Boolean, Unit>) callback;
        }

        @Override
        public Object invoke(Object p1) {
            invoke((ApiException) p1);
            return Unit.INSTANCE;
        }

        /**
         * A failure gives the callback false, the same value a successful reply carrying false
         * would give, so onResult alone cannot tell the two apart.
         */
        public final void invoke(@NotNull ApiException it) {
            Intrinsics.checkNotNullParameter(it, "it");
            SDKLog.INSTANCE.d(TAG, it.toString());
            this.onResult.invoke(Boolean.FALSE);
        }
    }

    /**
     * Success side of runOnVisible. It forwards the Boolean carried in the reply.
     */
    static final class RunOnVisibleSuccessCallback extends Lambda implements Function1 {
        public final Function1<Boolean, Unit> onResult;

        public RunOnVisibleSuccessCallback(Function1<? super Boolean, Unit> callback) {
            super(1);
            this.onResult = (Function1<Boolean, Unit>) callback;
        }

        @Override
        public Object invoke(Object p1) {
            invoke((MessageBooleanBean) p1);
            return Unit.INSTANCE;
        }

        public final void invoke(@NotNull MessageBooleanBean it) {
            Intrinsics.checkNotNullParameter(it, "it");
            SDKLog.INSTANCE.d(TAG, "SDK visible:" + it);
            // Passes getMessage from the MessageBooleanBean unchanged, so onResult receives
            // exactly the Boolean the reply carried.
            this.onResult.invoke(it.getMessage());
        }
    }

    /**
     * Cancel side of runOnVisible. It is a Function0, built with arity 0, because a cancel
     * delivers no argument.
     */
    static final class RunOnVisibleCanceledCallback extends Lambda implements Function0 {
        public final Function1<Boolean, Unit> onResult;

        public RunOnVisibleCanceledCallback(Function1<? super Boolean, Unit> callback) {
            super(0);
            this.onResult = (Function1<Boolean, Unit>) callback;
        }

        @Override
        public Object invoke() {
            onCanceled();
            return Unit.INSTANCE;
        }

        /**
         * A cancel also reports false, so each of runOnVisible's three endings gives onResult a
         * value.
         */
        public final void onCanceled() {
            this.onResult.invoke(Boolean.FALSE);
        }
    }

    /**
     * Failure callback for startDownload. It only logs.
     */
    static final class StartDownloadFailureCallback extends Lambda implements Function1 {
        public static final StartDownloadFailureCallback INSTANCE = new StartDownloadFailureCallback();

        @Override
        public Object invoke(Object p1) {
            invoke((ApiException) p1);
            return Unit.INSTANCE;
        }

        public StartDownloadFailureCallback() {
            super(1);
        }

        public final void invoke(@NotNull ApiException it) {
            Intrinsics.checkNotNullParameter(it, "it");
            SDKLog.INSTANCE.d(TAG, "startDownload onFailure " + it);
        }
    }

    /**
     * Success callback for startDownload. It logs the reply message.
     */
    static final class StartDownloadSuccessCallback extends Lambda implements Function1 {
        public static final StartDownloadSuccessCallback INSTANCE = new StartDownloadSuccessCallback();

        @Override
        public Object invoke(Object p1) {
            invoke((MessageStringBean) p1);
            return Unit.INSTANCE;
        }

        public StartDownloadSuccessCallback() {
            super(1);
        }

        public final void invoke(@NotNull MessageStringBean it) {
            Intrinsics.checkNotNullParameter(it, "it");
            SDKLog.INSTANCE.d(TAG, "startDownload onSuccess " + it.getMessage());
        }
    }

    /**
     * Failure callback for installPackageNormal. It only logs.
     */
    static final class InstallPackageFailureCallback extends Lambda implements Function1 {
        public static final InstallPackageFailureCallback INSTANCE = new InstallPackageFailureCallback();

        @Override
        public Object invoke(Object p1) {
            invoke((ApiException) p1);
            return Unit.INSTANCE;
        }

        public InstallPackageFailureCallback() {
            super(1);
        }

        public final void invoke(@NotNull ApiException it) {
            Intrinsics.checkNotNullParameter(it, "it");
            SDKLog.INSTANCE.d(TAG, "installPackageNormal onFailure " + it);
        }
    }

    /**
     * Success callback for installPackageNormal. It logs the whole bean rather than just its
     * message.
     */
    static final class InstallPackageSuccessCallback extends Lambda implements Function1 {
        public static final InstallPackageSuccessCallback INSTANCE = new InstallPackageSuccessCallback();

        @Override
        public Object invoke(Object p1) {
            invoke((MessageStringBean) p1);
            return Unit.INSTANCE;
        }

        public InstallPackageSuccessCallback() {
            super(1);
        }

        public final void invoke(@NotNull MessageStringBean it) {
            Intrinsics.checkNotNullParameter(it, "it");
            SDKLog.INSTANCE.d(TAG, "installPackageNormal onSuccess " + it);
        }
    }

    /**
     * Failure callback for intentStartActivity. It only logs.
     */
    static final class IntentStartActivityFailureCallback extends Lambda implements Function1 {
        public static final IntentStartActivityFailureCallback INSTANCE = new IntentStartActivityFailureCallback();

        @Override
        public Object invoke(Object p1) {
            invoke((ApiException) p1);
            return Unit.INSTANCE;
        }

        public IntentStartActivityFailureCallback() {
            super(1);
        }

        public final void invoke(@NotNull ApiException it) {
            Intrinsics.checkNotNullParameter(it, "it");
            SDKLog.INSTANCE.d(TAG, "intentStartActivity onFailure:" + it);
        }
    }

    /**
     * Success callback for intentStartActivity. It logs the reply message.
     */
    static final class IntentStartActivitySuccessCallback extends Lambda implements Function1 {
        public static final IntentStartActivitySuccessCallback INSTANCE = new IntentStartActivitySuccessCallback();

        @Override
        public Object invoke(Object p1) {
            invoke((MessageStringBean) p1);
            return Unit.INSTANCE;
        }

        public IntentStartActivitySuccessCallback() {
            super(1);
        }

        public final void invoke(@NotNull MessageStringBean it) {
            Intrinsics.checkNotNullParameter(it, "it");
            SDKLog.INSTANCE.d(TAG, "intentStartActivity onSuccess:" + it.getMessage());
        }
    }

    /**
     * Failure side of getSdkMmsTrackInfo. It pauses the session without calling setPaymentUrl.
     */
    static final class TrackInfoFailureCallback extends Lambda implements Function1 {
        public final Session session;

        public TrackInfoFailureCallback(Session session) {
            super(1);
            this.session = session;
        }

        @Override
        public Object invoke(Object p1) {
            invoke((ApiException) p1);
            return Unit.INSTANCE;
        }

        /**
         * Logs the exception and then pauses; the session's payment URL is not touched by this
         * callback.
         */
        public final void invoke(@NotNull ApiException it) {
            Intrinsics.checkNotNullParameter(it, "it");
            SDKLog.INSTANCE.d(TAG, "getSDKMMSTrackInfo onFailure " + it);
            this.session.pause();
        }
    }

    /**
     * Success side of getSdkMmsTrackInfo. It holds the Session that was passed to that call.
     */
    static final class TrackInfoSuccessCallback extends Lambda implements Function1 {
        public final Session session;

        public TrackInfoSuccessCallback(Session session) {
            super(1);
            this.session = session;
        }

        @Override
        public Object invoke(Object p1) {
            invoke((MessageStringBean) p1);
            return Unit.INSTANCE;
        }

        public final void invoke(@NotNull MessageStringBean it) {
            Intrinsics.checkNotNullParameter(it, "it");
            SDKLog.INSTANCE.d(TAG, "getSDKMMSTrackInfo onSuccess ");
            // Stores the reply message as the payment URL before pause runs, so the value is
            // already set when the session is paused. The failure and cancel callbacks skip this
            // step.
            this.session.setPaymentUrl(it.getMessage());
            this.session.pause();
        }
    }

    /**
     * Cancel side of getSdkMmsTrackInfo. It is a Function0 holding the same kind of Session
     * reference.
     */
    static final class TrackInfoCanceledCallback extends Lambda implements Function0 {
        public final Session session;

        public TrackInfoCanceledCallback(Session session) {
            super(0);
            this.session = session;
        }

        @Override
        public Object invoke() {
            onCanceled();
            return Unit.INSTANCE;
        }

        /**
         * Logs the cancel and pauses the session; it does not call setPaymentUrl.
         */
        public final void onCanceled() {
            SDKLog.INSTANCE.d(TAG, "getSDKMMSTrackInfo onCanceled ");
            this.session.pause();
        }
    }

    /**
     * Shared failure callback used by appMarketDetailJump. It logs only the exception's string
     * form.
     */
    static final class DefaultFailureCallback extends Lambda implements Function1 {
        public static final DefaultFailureCallback INSTANCE = new DefaultFailureCallback();

        @Override
        public Object invoke(Object p1) {
            invoke((ApiException) p1);
            return Unit.INSTANCE;
        }

        public DefaultFailureCallback() {
            super(1);
        }

        public final void invoke(@NotNull ApiException it) {
            Intrinsics.checkNotNullParameter(it, "it");
            SDKLog.INSTANCE.d(TAG, it.toString());
        }
    }

    /**
     * Result callback for appMarketDetailJump. It logs the whole reply bean.
     */
    static final class MarketDetailJumpResultCallback extends Lambda implements Function1 {
        public static final MarketDetailJumpResultCallback INSTANCE = new MarketDetailJumpResultCallback();

        @Override
        public Object invoke(Object p1) {
            invoke((MessageStringBean) p1);
            return Unit.INSTANCE;
        }

        public MarketDetailJumpResultCallback() {
            super(1);
        }

        public final void invoke(@NotNull MessageStringBean it) {
            Intrinsics.checkNotNullParameter(it, "it");
            SDKLog.INSTANCE.d(TAG, "Core appMarketDetailJump onResult :" + it);
        }
    }

    /**
     * Failure callback for getPreference. It only logs, so the caller's onResult is not called
     * when the read fails.
     */
    static final class GetPreferenceFailureCallback extends Lambda implements Function1 {
        public static final GetPreferenceFailureCallback INSTANCE = new GetPreferenceFailureCallback();

        @Override
        public Object invoke(Object p1) {
            invoke((ApiException) p1);
            return Unit.INSTANCE;
        }

        public GetPreferenceFailureCallback() {
            super(1);
        }

        public final void invoke(@NotNull ApiException it) {
            Intrinsics.checkNotNullParameter(it, "it");
            SDKLog.INSTANCE.d(TAG, "getPreferenceData onFailure:" + it);
        }
    }

    /**
     * Keeps onResult as a raw Function1, so the same callback can be handed a Long, String,
     * Integer, Boolean or Float depending on the reply.
     */
    static final class GetPreferenceSuccessCallback extends Lambda implements Function1 {
        public final Function1 onResult;

        public GetPreferenceSuccessCallback(Function1 callback) {
            super(1);
            this.onResult = callback;
        }

        @Override
        public Object invoke(Object p1) {
            invoke((PreferenceBean) p1);
            return Unit.INSTANCE;
        }

        /**
         * Passes onResult the first non-null field, checked in the order Long, String, Integer,
         * Boolean, Float. Example: a reply whose only set field is the Integer 7 fails the Long
         * and String checks, then calls onResult(7). If every field is null, it throws
         * IllegalArgumentException from inside the callback, after the log line.
         */
        public final void invoke(@NotNull PreferenceBean it) {
            Intrinsics.checkNotNullParameter(it, "it");
            SDKLog.INSTANCE.d(TAG, "getPreferenceData onSuccess:" + it);
            if (it.getValueLong() != null) {
                this.onResult.invoke(it.getValueLong());
                return;
            }
            if (it.getValueString() != null) {
                this.onResult.invoke(it.getValueString());
                return;
            }
            if (it.getValueInt() != null) {
                this.onResult.invoke(it.getValueInt());
                return;
            }
            // This branch has no return, but the else below covers every remaining case, so the
            // method ends right after the Boolean is delivered.
            if (it.getValueBoolean() != null) {
                this.onResult.invoke(it.getValueBoolean());
            } else {
                if (it.getValueFloat() != null) {
                    this.onResult.invoke(it.getValueFloat());
                    return;
                }
                throw new IllegalArgumentException("getPreferenceData This type of data cannot be saved!");
            }
        }
    }

    /**
     * Failure callback for putPreference. It only logs.
     */
    static final class PutPreferenceFailureCallback extends Lambda implements Function1 {
        public static final PutPreferenceFailureCallback INSTANCE = new PutPreferenceFailureCallback();

        @Override
        public Object invoke(Object p1) {
            invoke((ApiException) p1);
            return Unit.INSTANCE;
        }

        public PutPreferenceFailureCallback() {
            super(1);
        }

        public final void invoke(@NotNull ApiException it) {
            Intrinsics.checkNotNullParameter(it, "it");
            SDKLog.INSTANCE.d(TAG, "putPreferenceData onFailure:" + it);
        }
    }

    /**
     * Success callback for putPreference. It logs the whole reply bean.
     */
    static final class PutPreferenceSuccessCallback extends Lambda implements Function1 {
        public static final PutPreferenceSuccessCallback INSTANCE = new PutPreferenceSuccessCallback();

        @Override
        public Object invoke(Object p1) {
            invoke((MessageStringBean) p1);
            return Unit.INSTANCE;
        }

        public PutPreferenceSuccessCallback() {
            super(1);
        }

        public final void invoke(@NotNull MessageStringBean it) {
            Intrinsics.checkNotNullParameter(it, "it");
            SDKLog.INSTANCE.d(TAG, "putPreferenceData onSuccess:" + it);
        }
    }

    /**
     * Failure side of loginHonorAccount. It forwards the error code and message to the listener.
     */
    static final class HonorLoginFailureCallback extends Lambda implements Function1 {
        public final LoginListener listener;

        public HonorLoginFailureCallback(LoginListener loginListener) {
            super(1);
            this.listener = loginListener;
        }

        @Override
        public Object invoke(Object p1) {
            invoke((ApiException) p1);
            return Unit.INSTANCE;
        }

        public final void invoke(@NotNull ApiException it) {
            Intrinsics.checkNotNullParameter(it, "it");
            SDKLog.INSTANCE.d(TAG, "getHonorLoginResult onFailure " + it);
            this.listener.onFailure(it.getErrorCode(), it.getMessage());
        }
    }

    /**
     * Success side of loginHonorAccount. It forwards open id, authorization code and login type,
     * in that order.
     */
    static final class HonorLoginSuccessCallback extends Lambda implements Function1 {
        public final LoginListener listener;

        public HonorLoginSuccessCallback(LoginListener loginListener) {
            super(1);
            this.listener = loginListener;
        }

        @Override
        public Object invoke(Object p1) {
            invoke((HonorLoginResultBean) p1);
            return Unit.INSTANCE;
        }

        public final void invoke(@NotNull HonorLoginResultBean it) {
            Intrinsics.checkNotNullParameter(it, "it");
            SDKLog.INSTANCE.d(TAG, "getHonorLoginResult onSuccess " + it);
            this.listener.onSuccess(it.getOpenId(), it.getAuthorizationCode(), it.getLoginType());
        }
    }

    /**
     * Failure side of showToast. It logs the exception, then reports false.
     */
    static final class ShowToastFailureCallback extends Lambda implements Function1 {
        public final Function1<Boolean, Unit> onResult;

        public ShowToastFailureCallback(Function1<? super Boolean, Unit> callback) {
            super(1);
            this.onResult = (Function1<Boolean, Unit>) callback;
        }

        @Override
        public Object invoke(Object p1) {
            invoke((ApiException) p1);
            return Unit.INSTANCE;
        }

        public final void invoke(@NotNull ApiException it) {
            Intrinsics.checkNotNullParameter(it, "it");
            SDKLog.INSTANCE.d(TAG, "showToast onFailure:" + it);
            this.onResult.invoke(Boolean.FALSE);
        }
    }

    /**
     * Success side of showToast. It reports true whatever the reply message says, because the
     * message is only logged.
     */
    static final class ShowToastSuccessCallback extends Lambda implements Function1 {
        public final Function1<Boolean, Unit> onResult;

        public ShowToastSuccessCallback(Function1<? super Boolean, Unit> callback) {
            super(1);
            this.onResult = (Function1<Boolean, Unit>) callback;
        }

        @Override
        public Object invoke(Object p1) {
            invoke((MessageStringBean) p1);
            return Unit.INSTANCE;
        }

        public final void invoke(@NotNull MessageStringBean it) {
            Intrinsics.checkNotNullParameter(it, "it");
            SDKLog.INSTANCE.d(TAG, "showToast onSuccess:" + it.getMessage());
            this.onResult.invoke(Boolean.TRUE);
        }
    }

    /**
     * Cancel side of showToast. It reports false, the same as a failure.
     */
    static final class ShowToastCanceledCallback extends Lambda implements Function0 {
        public final Function1<Boolean, Unit> onResult;

        public ShowToastCanceledCallback(Function1<? super Boolean, Unit> callback) {
            super(0);
            this.onResult = (Function1<Boolean, Unit>) callback;
        }

        @Override
        public Object invoke() {
            onCanceled();
            return Unit.INSTANCE;
        }

        public final void onCanceled() {
            this.onResult.invoke(Boolean.FALSE);
        }
    }

    /**
     * No-op Boolean callback that showToast$default substitutes when no callback was supplied. It
     * is stateless, so one shared instance is enough.
     */
    static final class EmptyBooleanCallback extends Lambda implements Function1 {
        public static final EmptyBooleanCallback INSTANCE = new EmptyBooleanCallback();

        public EmptyBooleanCallback() {
            super(1);
        }

        public final void invoke(boolean z) {
        }

        /**
         * Unboxes with booleanValue, so a null argument would throw NullPointerException before
         * the empty body runs.
         */
        @Override
        public Object invoke(Object p1) {
            invoke(((Boolean) p1).booleanValue());
            return Unit.INSTANCE;
        }
    }
}
