/*
 * Runs the login step of SDK initialization and lets the chain continue only once a signed-in
 * account, the config and the login host data are all in place. intercept either proceeds at once
 * when the session state is 2 or calls performLogin. A successful login runs refreshSession, then
 * fetchLoginData, and only then callback.proceed. Not-logged-in and cancelled logins reopen a
 * confirm dialog after 100 ms, and some login-data codes rerun the whole login through retryLogin
 * until loginTryNum passes three. Other failures are sent to the tracker and to the session's
 * InitManager, and all steps read and write the one shared Session.
 */
package com.hihonor.gamecenter.fallback.core.init.startup;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.hihonor.cloudservice.support.account.HonorIdSignInManager;
import com.hihonor.gamecenter.fallback.core.AppContextHolder;
import com.hihonor.gamecenter.fallback.core.bean.GetLoginHostBean;
import com.hihonor.gamecenter.fallback.core.config.ConfigCallback;
import com.hihonor.gamecenter.fallback.core.config.ResultListener;
import com.hihonor.gamecenter.fallback.core.dialog.callback.ConfirmListener;
import com.hihonor.gamecenter.fallback.core.init.InitManager;
import com.hihonor.gamecenter.fallback.core.init.intercept.InitInterceptor;
import com.hihonor.gamecenter.fallback.core.interfaces.LoginListener;
import com.hihonor.gamecenter.fallback.core.account.LoginInfoHandler;
import com.hihonor.gamecenter.fallback.core.report.EventReporter;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.fallback.core.utils.AppExecutors;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.common.framework.data.GetLoginResultBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.io.IOException;

/**
 * sdk登录检测
 */
public final class LoginIntercept extends InitInterceptor {

    private static final Companion Companion = new Companion();

    /**
     * Same Session handed to the base class. Every flag, dialog, tracker and request object used
     * below is reached through it.
     */
    private final Session session2;
    /**
     * retryLogin fails only when loginTryNum exceeds this value, so performLogin can be rerun
     * three times and the fourth retry request ends initialization.
     */
    private final int maxLoginTries;
    /**
     * Counts retryLogin calls for the lifetime of this interceptor. Nothing in this class resets
     * it, so retries from separate failures share the same budget of three.
     */
    private int loginTryNum;
    /**
     * Gets the login host data and is started after fetchLoginData succeeds. It also takes the
     * 7008 and 7009 login-data errors.
     */
    private LoginInfoHandler loginHelper;
    /**
     * Set when intercept starts. fetchLoginData subtracts it from the current elapsed time to
     * report how long the whole login took.
     */
    private long loginStartTime;

    public static final class Companion {
        private Companion() {
        }
    }

    public LoginIntercept(Session session) {
        super(session);
        this.session2 = session;
        this.maxLoginTries = 3;
        this.loginHelper = new LoginInfoHandler(session);
    }

    /**
     * Closes the storage dialog from a delayed task. Any exception is caught and logged under
     * "sdkInit", so it does not escape the posted runnable.
     */
    private static final void checkLoginDismiss(LoginIntercept this$0) {
        try {
            this$0.session2.getStorage().dismissDialog();
        } catch (Exception e) {
            SDKLog sDKLog = SDKLog.INSTANCE;
            StringBuilder sb = new StringBuilder();
            sb.append("onLogin no login dismiss dialog exception msg=");
            String message = e.getMessage();
            sDKLog.e("sdkInit", sb.append(message).toString());
        }
    }

    /**
     * Posts showRetryDialog to the main looper after 100 ms, so the confirm dialog is built on the
     * UI thread whichever thread delivered the login failure.
     */
    private final void scheduleLoginCheck(final Callback callback) {
        final LoginIntercept $this$scheduleLoginCheck_u24lambda_u2d1 = this;
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(
                () -> {
                    showRetryDialog($this$scheduleLoginCheck_u24lambda_u2d1, callback);
                },
                100L);
    }

    /**
     * Read by the login-data success callback to compute the elapsed login time it reports.
     */
    public final long getLoginStartTime() {
        return this.loginStartTime;
    }

    /**
     * Starts one login attempt through the request dispatcher using the session's account name.
     * Every later step of this class is reached from the listener given here.
     */
    private final void performLogin(final Callback callback) {
        final LoginIntercept $this$performLogin_u24lambda_u2d2 = this;
        SDKLog.INSTANCE.i("sdkInit", "LDIntercept login");
        // When HonorIdSignInManager reports no signed-in account, a dismiss of the storage dialog
        // is queued for 400 ms later. This runs apart from the login call made right after.
        if (!HonorIdSignInManager.isLogin(AppContextHolder.INSTANCE.getAppContext())) {
            AppExecutors.instance.postDelayed(
                    () -> {
                        $this$performLogin_u24lambda_u2d2.checkLoginDismiss(
                                $this$performLogin_u24lambda_u2d2);
                    },
                    400L);
        }
        this.session2.getRequestDispatcher().login(new GetLoginResultBean(
                $this$performLogin_u24lambda_u2d2.session2.getAccountName()),
                new LoginListener() {

                    /**
                     * Handle login success
                     */
                    @Override
                    public void onSuccess(
                            String openid,
                            String author,
                            String loginType) {
                        SDKLog.INSTANCE.i("sdkInit", "LDIntercept honor account success");
                        // The returned openid becomes the session's honor account, and the
                        // custom-account flag is switched on before the config request.
                        $this$performLogin_u24lambda_u2d2.session2.setHonorAccount(openid);
                        $this$performLogin_u24lambda_u2d2.session2.setUseCustomAccount(true);
                        // If the session is not yet authorized, the storage dialog is shown. The
                        // failure branches in refreshSession and retryLoginData close it again.
                        if (!$this$performLogin_u24lambda_u2d2.session2.isAuthorized()) {
                            $this$performLogin_u24lambda_u2d2.session2
                                    .getStorage()
                                    .showDialog();
                        }

                        // Passes author and loginType on. author goes with the config request, and
                        // loginType later chooses the success or failure stage reported by
                        // fetchLoginData.
                        $this$performLogin_u24lambda_u2d2.refreshSession(
                                callback,
                                author,
                                loginType);
                    }

                    /**
                     * Handle login failure
                     */
                    @Override
                    public void onFailure(int code, String message) {
                        // Closes the dialog first, then reports the failure with a stage that
                        // depends on the message. A SIGN_IN_AUTH failure is reported as stage 2 if
                        // its message starts with the silent sign-in prefix and as stage 4 if it
                        // starts with the authorization prefix. In both cases the inner account
                        // code and text are parsed out of the message; for example "...account
                        // error code:31,message:busy" reports 31 and "busy".
                        final SDKLog log = SDKLog.INSTANCE;
                        log.i("sdkInit", "LDIntercept honor account fail");
                        $this$performLogin_u24lambda_u2d2.session2
                                .getStorage()
                                .dismissDialog();
                        if (code == ErrorCode.SIGN_IN_AUTH.getCode()
                                && message.startsWith("SilentSignIn failed. account error code:")) {
                            //发起环节为自动静默登录
                            $this$performLogin_u24lambda_u2d2.session2
                                    .getTracker()
                                    .reportFailure(2,
                                            $this$performLogin_u24lambda_u2d2.extractCode(
                                                    message,
                                                    "SilentSignIn failed. account error code:",
                                                    ",message:"),
                                            $this$performLogin_u24lambda_u2d2.extractMessage(
                                                    message,
                                                    ",message:"));
                        } else if (code == ErrorCode.SIGN_IN_AUTH.getCode()
                                && message.startsWith("Authorization failed. account error code:")) {
                            //发起环节为手动授权
                            $this$performLogin_u24lambda_u2d2.session2
                                    .getTracker()
                                    .reportFailure(4,
                                            $this$performLogin_u24lambda_u2d2.extractCode(
                                                    message,
                                                    "Authorization failed. account error code:",
                                                    ",message:"),
                                            $this$performLogin_u24lambda_u2d2.extractMessage(
                                                    message,
                                                    ",message:"));
                        } else {
                            // Any other failure is reported as stage 1 with the dispatcher's own
                            // code and message, not parsed.
                            $this$performLogin_u24lambda_u2d2.session2
                                    .getTracker()
                                    .reportFailure(1,
                                            code,
                                            message);
                        }
                        log.d("sdkInit", "LDIntercept code:" + code);

                        // A not-logged-in or cancelled login does not end initialization: the user
                        // is offered the confirm dialog again. Every other code fails
                        // initialization through InitManager.
                        if (code == ErrorCode.GAME_STATE_NOT_LOGIN.getCode()
                                || code == ErrorCode.GAME_CANCEL_LOGIN.getCode()) {
                            $this$performLogin_u24lambda_u2d2.scheduleLoginCheck(callback);
                        } else {
                            $this$performLogin_u24lambda_u2d2.session2
                                    .getInitManager()
                                    .notifyFailure(code, message);
                        }
                    }
                });

    }

    /**
     * On confirm, performLogin is rerun with the same callback, and loginTryNum is not touched, so
     * the user can retry any number of times. On cancel, "0" is sent as the login result and the
     * callback is not proceeded here.
     */
    private static final void showRetryDialog(LoginIntercept this$0, Callback callback) {
        this$0.session2.getStorage()
                .showLoginConfirmDialog(new ConfirmListener() {

                    @Override
                    public void onConfirm() {
                        this$0.performLogin(callback);
                    }

                    @Override
                    public void onCancel() {
                        this$0.session2.getRequestDispatcher().notifyLoginResult("0");
                    }
                });

    }

    /**
     * Entrance
     */
    @Override
    public void intercept(Callback callback) throws IOException {
        // The base class runs first. The start time is recorded after it, so the reported duration
        // covers only this step's login work.
        super.intercept(callback);
        loginStartTime = SystemClock.elapsedRealtime();
        SDKLog.INSTANCE.i("sdkInit", "LDIntercept start");

        // When the session state is 2, login is skipped. With a null callback nothing proceeds in
        // either branch.
        if (this.session2.getSessionState() == 2) {
            if (callback != null) {
                callback.proceed();
            }
        } else {
            performLogin(callback);
        }
    }

    /**
     * Retry login
     */
    public final void retryLogin(Callback callback, Integer code) {
        // Each call uses up one try. For example, if code 7002 comes back four times, calls one to
        // three rerun performLogin. The fourth call sets the state to 1, closes the dialog and
        // lets handleErrorCode report SDK_TOKEN_EXPIRED.
        this.loginTryNum++;
        SDKLog.INSTANCE.i("sdkInit",
                "LDIntercept doReconnection loginTryNum -> " + this.loginTryNum + ",code -> " + code);
        if (this.loginTryNum > this.maxLoginTries) {
            this.session2.setSessionState(1);
            this.session2.getStorage().dismissDialog();
            handleErrorCode(code);
        } else {
            performLogin(callback);
        }
    }

    /**
     * The cancel path marks the session as bound and fails initialization with REMOVE_ACCOUNT's
     * code and message.
     */
    @Override
    public void process() {
        SDKLog.INSTANCE.i("sdkInit", "LDIntercept cancel");
        this.session2.setBound(true);
        InitManager initManager = this.session2.getInitManager();
        ErrorCode errorCode = ErrorCode.REMOVE_ACCOUNT;
        initManager.notifyFailure(errorCode.getCode(), errorCode.getMessage());
    }

    /**
     * Maps the code from a login that ran out of retries to a specific ErrorCode: 7001 means token
     * invalid, 7002 or 7003 token expired, 7005 not approved and 599 not supported. Anything else,
     * including null or 501, goes to reportLoginFailure.
     */
    private final void handleErrorCode(Integer code) {
        SDKLog.INSTANCE.i("sdkInit", "LDIntercept callbackError code -> " + code);
        if (code != null && code.intValue() == 7001) {
            InitManager initManager = this.session2.getInitManager();
            ErrorCode errorCode = ErrorCode.SDK_TOKEN_INVALID;
            initManager.notifyFailure(errorCode.getCode(), errorCode.getMessage());
        } else if ((code != null && code.intValue() == 7002) || (code != null && code.intValue() == 7003)) {
            InitManager initManager = this.session2.getInitManager();
            ErrorCode errorCode = ErrorCode.SDK_TOKEN_EXPIRED;
            initManager.notifyFailure(errorCode.getCode(), errorCode.getMessage());
        } else if (code != null && code.intValue() == 7005) {
            // Application is not approved
            InitManager initManager = this.session2.getInitManager();
            ErrorCode errorCode = ErrorCode.GAME_STATE_NOT_APPROVED;
            initManager.notifyFailure(errorCode.getCode(), errorCode.getMessage());
        } else if (code != null && code.intValue() == 599) {
            // This version of the SDK is not supported
            InitManager initManager = this.session2.getInitManager();
            ErrorCode errorCode = ErrorCode.SDK_STATE_NO_SUPPORT;
            initManager.notifyFailure(errorCode.getCode(), errorCode.getMessage());
        } else {
            reportLoginFailure(code);
        }
    }

    /**
     * Parses the digits that sit between the end of startText and the first endText. This only
     * holds because callers have already checked that the message starts with startText. If
     * endText is missing, indexOf returns -1 and substring throws. A non-numeric slice makes
     * parseInt throw. Both cases, like a null message, return the SIGN_IN_AUTH code instead.
     */
    private final int extractCode(String $this$extractCode, String startText, String endText) {

        try {
            if ($this$extractCode != null) {
                int substring = Integer.parseInt($this$extractCode.substring(startText.length(),
                        $this$extractCode.indexOf(endText)));
                return substring;
            }
            SDKLog.INSTANCE.d("sdkInit", "extractCode message is null");
            return ErrorCode.SIGN_IN_AUTH.getCode();
        } catch (Throwable e) {
            SDKLog.INSTANCE.d("sdkInit", "extractCode runCatching onFailure " +
                            e.getMessage());
            return ErrorCode.SIGN_IN_AUTH.getCode();
        }
    }

    /**
     * Returns everything after the first startText. For example, "…code:31,message:busy" gives
     * "busy". A null message, or any exception, returns the original message unchanged.
     */
    private final String extractMessage(String $this$extractMessage, String startText) {

        try {
            if ($this$extractMessage != null) {
                String substring = $this$extractMessage.substring($this$extractMessage.indexOf(startText) +
                        startText.length(), $this$extractMessage.length());
                return substring;
            }
            SDKLog.INSTANCE.d("sdkInit", "extractMessage message is null");
            return $this$extractMessage;
        } catch (Throwable e) {
            SDKLog.INSTANCE.d("sdkInit", "extractMessage runCatching onFailure " +
                            e.getMessage());
            return $this$extractMessage;
        }
    }

    /**
     * Requests the config with the author value from the login. Success moves on to
     * fetchLoginData. Failure closes the dialog and ends initialization with GAME_STATE_FAILED,
     * adding the config error's code and message to its text.
     */
    private final void refreshSession(final Callback callback, String author, final String loginType) {
        this.session2.getEventRequest().requestConfig(new ConfigCallback() {

            @Override
            public void onSuccess() {
                LoginIntercept.this.fetchLoginData(callback, loginType);
            }

            @Override
            public void onFailure(int code, String message) {
                LoginIntercept.this.session2.getStorage().dismissDialog();
                ErrorCode gameStateFailed = ErrorCode.GAME_STATE_FAILED;
                String string = gameStateFailed.getMessage() + ",error code:" + code +
                        ",error " + "message:" + message;
                LoginIntercept.this.session2.getInitManager().notifyFailure(gameStateFailed.getCode(), string);
            }
        }, author);
    }

    /**
     * Last network step. Only its success calls callback.proceed, so the chain advances only after
     * login, config and login data have all succeeded.
     */
    private final void fetchLoginData(final Callback callback, final String loginType) {
        this.session2.getDataRequest().requestLoginHost(new ResultListener<GetLoginHostBean>() {

            @Override
            public void onSuccess(GetLoginHostBean t) {
                // Change sdk status
                LoginIntercept.this.session2.setSessionState(1);
                // The session state was set to 1 just before this log call, so a later intercept
                // will not see state 2.
                SDKLog.INSTANCE.i("sdkInit", "LDIntercept login data success");
                GetLoginHostBean.GetLoginHostInfo data = t.getData();
                // Puts the session retry count back to 1 after a good login-data response.
                LoginIntercept.this.session2.setRetryCount(1);
                // Reports elapsed milliseconds since intercept started, together with loginType.
                EventReporter.reportEvent(LoginIntercept.this.session2.getTracker(), "2", "7",
                        SystemClock.elapsedRealtime() - LoginIntercept.this.getLoginStartTime(),
                        loginType, 0, null, 48, null);
                // The host info is stored on the helper before start is called on it.
                LoginIntercept.this.loginHelper.setHostInfo(data);
                LoginIntercept.this.loginHelper.start();
                //上报启动成功
                if(TextUtils.equals(loginType, "0")) {
                    // loginType "0" is reported as stage 2 and "1" as stage 4. Any other value,
                    // including null (TextUtils.equals accepts null), is reported as stage 1,
                    // matching the stages used in performLogin's failure reports.
                    LoginIntercept.this.session2.getTracker().reportSuccess(2);
                } else if (TextUtils.equals(loginType, "1")) {
                    LoginIntercept.this.session2.getTracker().reportSuccess(4);
                } else{
                    LoginIntercept.this.session2.getTracker().reportSuccess(1);
                }
                // Proceeding is the final action, after the helper has started and success has
                // been reported.
                if (callback != null) {
                    callback.proceed();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // Failure stages use the same loginType mapping as the success branch.
                SDKLog.INSTANCE.i("sdkInit", "LDIntercept login data fail");
                //上报启动失败
                if(TextUtils.equals(loginType, "0")) {
                    LoginIntercept.this.session2.getTracker().reportFailure(2,code,message);
                } else if (TextUtils.equals(loginType, "1")) {
                    LoginIntercept.this.session2.getTracker().reportFailure(4,code,message);
                } else{
                    LoginIntercept.this.session2.getTracker().reportFailure(1, code, message);
                }
                // Codes 7008 and 7009 are handled by LoginInfoHandler and never retried here.
                if (code == 7008 || code == 7009) {
                    LoginIntercept.this.session2.getStorage().dismissDialog();
                    LoginIntercept.this.loginHelper.handleLoginDataError(code);
                    return;
                }
                // Retry
                LoginIntercept.this.retryLoginData(callback, code);
            }
        });
    }

    /**
     * Decides whether a login-data failure is worth a full relogin. Codes 7001, 7002, 7003 and 501
     * go to retryLogin and count toward the three-try limit. Codes 7005 and 599 fail at once with
     * their specific ErrorCode. Any other code, including null, closes the dialog and reports a
     * generic failure.
     */
    public final void retryLoginData(Callback callback, Integer code) {
        SDKLog.INSTANCE.i("sdkInit", "LDIntercept retryLoginData code -> " + code);

        if ((code != null && code.intValue() == 7001) || (code != null && code.intValue() == 7002) ||
                (code != null && code.intValue() == 7003) || (code != null && code.intValue() == 501)) {
            retryLogin(callback, code);
        } else if (code != null && code.intValue() == 7005) {
            // Application is not approved
            this.session2.getStorage().dismissDialog();
            InitManager initManager = this.session2.getInitManager();
            ErrorCode errorCode = ErrorCode.GAME_STATE_NOT_APPROVED;
            initManager.notifyFailure(errorCode.getCode(), errorCode.getMessage());
        } else if (code != null && code.intValue() == 599) {
            // This version of the SDK is not supported
            this.session2.getStorage().dismissDialog();
            InitManager initManager = this.session2.getInitManager();
            ErrorCode errorCode = ErrorCode.SDK_STATE_NO_SUPPORT;
            initManager.notifyFailure(errorCode.getCode(), errorCode.getMessage());
        } else {
            this.session2.getStorage().dismissDialog();
            reportLoginFailure(code);
        }
    }

    /**
     * Fails initialization with GAME_STATE_FAILED, adding the raw code to its message text; a null
     * code is appended as the text "null".
     */
    private final void reportLoginFailure(Integer code) {
        ErrorCode errorCode = ErrorCode.GAME_STATE_FAILED;
        String string = errorCode.getMessage() + ",error code:" + code;
        this.session2.getInitManager().notifyFailure(errorCode.getCode(), string);
    }
}
