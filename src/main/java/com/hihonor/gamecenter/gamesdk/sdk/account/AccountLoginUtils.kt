/*
 * Wraps Honor ID sign-in for the game SDK. silentSignIn builds sign-in options from the app id and
 * LoginManager's login state, then runs a silent sign-in task that reports an open id and
 * authorization code to a HonorLoginListener. On status 55 it falls back to authorize, and a
 * success from there is tagged RESULT_GO_AUTH instead of RESULT_SIGN_IN_SUCCESS. authorize,
 * authorizeWithLogin and signOut each wait until VisibleChecker allows a launch, then open their
 * own activity with a millisecond timestamp id. Every failure path reports ErrorCode.SIGN_IN_AUTH.
 */
package com.hihonor.gamecenter.gamesdk.sdk.account

import android.text.TextUtils

import com.hihonor.cloudservice.common.ApiException
import com.hihonor.cloudservice.support.account.HonorIdSignInManager
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode
import com.hihonor.gamecenter.gamesdk.sdk.AppContextProvider
import com.hihonor.gamecenter.gamesdk.sdk.VisibleChecker
import com.hihonor.gamecenter.gamesdk.sdk.activity.AccountLoginOutActivity
import com.hihonor.gamecenter.gamesdk.sdk.activity.AuthorizeActivity
import com.hihonor.gamecenter.gamesdk.sdk.activity.AuthorizeLoginActivity
import com.hihonor.gamecenter.gamesdk.sdk.loginlistener.AuthLoginListener
import com.hihonor.gamecenter.gamesdk.sdk.loginlistener.HonorLoginListener
import com.hihonor.gamecenter.gamesdk.sdk.login2.LoginManager
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog

class AccountLoginUtils {
    private val tag = "AccountLoginUtils"

    /**
     * 判断是否已经登录荣耀帐号
     */
    val isLoggedIn: Boolean
        get() = HonorIdSignInManager.isLogin(AppContextProvider.sAppContext)


    /**
     * 静默登录
     */
    fun silentSignIn(appId: String, onAccountInfoListener: HonorLoginListener) {
        // TextUtils.isEmpty also covers null; the caller still gets a failure callback before any
        // account service is created.
        if (TextUtils.isEmpty(appId)) {
            SDKLog.e(tag, "silentSignIn appid cannot empty")
            onAccountInfoListener.onFail(ErrorCode.SIGN_IN_AUTH.code, "appid empty")
            return
        }
        SDKLog.e(tag, "silentSignIn start")

        // The options depend on whether LoginManager already reports a login, so the same appId
        // can yield different options on different calls.
        val accountOptions = AccountOptions(appId, LoginManager.isLoggedIn())
        val signInOptions = accountOptions.getSignInOptions()
        val mDraveTiaAuthService = HonorIdSignInManager.getService(
            AppContextProvider.sAppContext,
            signInOptions
        )
        // The task completes asynchronously. Whichever listener fires decides between the success
        // result and the failure handling below.
        val task = mDraveTiaAuthService.a()
        task.addOnSuccessListener { info ->
            SDKLog.d(tag, "singInSuccess ")
            // A direct silent success is tagged RESULT_SIGN_IN_SUCCESS ("0"), so the caller can
            // tell it apart from a success reached through the authorization page.
            notifyResult(
                info.b,
                info.b(),
                onAccountInfoListener,
                RESULT_SIGN_IN_SUCCESS
            )
        }.addOnFailureListener { e ->
            val authApiException = e as ApiException
            // 状态码55：尚未授权，需拉起授权页面
            if (authApiException.statusCode == 55) {
                // The caller's listener is not notified yet; it hears back only when the
                // authorization activity calls the AuthLoginListener given to authorize.
                SDKLog.d(tag, "no authorization , go")
                authorize(appId, object : AuthLoginListener {
                    //授权成功，静默登录回调
                    override fun onSuccess(openId: String, authorizationCode: String) {
                        SDKLog.d(tag, "authorization onSuccess")
                        // Tagged RESULT_GO_AUTH ("1"); here the open id and code come from the
                        // authorization page rather than from the silent task.
                        notifyResult(openId, authorizationCode, onAccountInfoListener, RESULT_GO_AUTH)
                    }

                    override fun onFail(errorCode: Int, message: String?) {
                        val errorMsg =
                            "Authorization failed. account error code:$errorCode,message:$message"
                        SDKLog.e(tag, errorMsg)
                        // The account error code survives only inside the message text; the
                        // numeric code passed on is always SIGN_IN_AUTH.
                        onAccountInfoListener.onFail(ErrorCode.SIGN_IN_AUTH.code, errorMsg)
                    }
                })
            } else {
                // Any status other than 55 ends the flow here, with no retry and no authorization
                // page.
                val errorMsg =
                    "SilentSignIn failed. account error code:" + authApiException.statusCode + ",message:" + authApiException.message
                SDKLog.e(tag, errorMsg)
                onAccountInfoListener.onFail(ErrorCode.SIGN_IN_AUTH.code, errorMsg)
            }
        }
    }

    /**
     * 将结果发送给调用者
     */
    private fun notifyResult(
        openId: String,
        authorizationCode: String,
        listener: HonorLoginListener,
        resultCode: String
    ) {
        listener.onSuccess(openId, authorizationCode, resultCode)
    }

    /**
     * 登录授权
     */
    fun authorize(appId: String, authorizeListener: AuthLoginListener) {
        // The current time in milliseconds, as a string, is passed to the launched activity as the
        // id of this request.
        val tid = System.currentTimeMillis()
        // The launch is deferred until VisibleChecker runs the block, so this method returns at
        // once and the listener is called later.
        VisibleChecker.accessor.getInstance().runWhenVisible {
                access -> AuthorizeActivity.launch(access, appId, authorizeListener, tid.toString())
        }
    }

    /**
     * 登录授权
     */
    fun authorizeWithLogin(appId: String, onAuthorizeListener: AuthLoginListener) {
        val tid = System.currentTimeMillis()
        VisibleChecker.accessor.getInstance().runWhenVisible {
                access -> AuthorizeLoginActivity.launch(access, appId, onAuthorizeListener, tid.toString())
        }
    }

    /**
     * 登出
     */
    fun signOut(appId: String, onAccountChangeListener: AuthLoginListener?) {
        val tid = System.currentTimeMillis()
        VisibleChecker.accessor.getInstance().runWhenVisible {
                // Unlike the other launches, the listener here may be null.
                access -> AccountLoginOutActivity.launch(access, appId, onAccountChangeListener, tid.toString())
        }
    }

    /**
     * These strings are the third argument passed to HonorLoginListener.onSuccess.
     */
    companion object {
        //标识静默登录成功
        const val RESULT_SIGN_IN_SUCCESS = "0"
        //标识强制登录后在授权页面授权
        const val RESULT_GO_AUTH = "1"
    }
}
