/*
 * Handles an account-login request arriving as a message bundle. It reads a GetLoginResultBean
 * from the bundle and passes its appid to a new LoginManager. The inline HonorLoginListener turns
 * the result into one Response for the caller's callback. On success the openid is encrypted with
 * AesGcmCipher and stored in SecureStore before the success response is sent, so the stored value
 * is already set when the caller hears of success. If the bundle lacks the bean, the handler
 * responds at once with error 1000.
 */
package com.hihonor.gamecenter.gamesdk.sdk.login;

import android.os.Parcelable;
import android.text.TextUtils;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.GetLoginResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.HonorLoginResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageBooleanBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.handler.AsyncRequestHandler;
import com.hihonor.gamecenter.gamesdk.sdk.login2.LoginManager;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gamesdk.sdk.loginlistener.HonorLoginListener;
import com.hihonor.gamecenter.gamesdk.sdk.security.AesGcmCipher;
import com.hihonor.gamecenter.gamesdk.sdk.security.SecureStore;

public final class LoginAccountHandler extends AsyncRequestHandler {

    private final String tag = LoginAccountHandler.class.getSimpleName();

    @Override
    public void handleRequest(Request request, ResponseCallback callback) {
        // parcelables in the message bundle must be loaded with the SDK's class loader
        request.getMessage().getBundle().setClassLoader(
                MessageUtil.INSTANCE.getClass().getClassLoader());
        // The payload is looked up under the fixed key "msg_body_data"; the sender must use the
        // same key.
        Parcelable data = request.getMessage().getBundle().getParcelable("msg_body_data");

        // A payload of any other type is treated the same as a missing one.
        if (!(data instanceof GetLoginResultBean)) {
            data = null;
        }
        GetLoginResultBean bean = (GetLoginResultBean) data;

        if (bean != null) {
            // A fresh LoginManager is created for every request, so no login state is kept in this
            // handler.
            new LoginManager().login(bean.getAppid(), new HonorLoginListener() {

                @Override
                public void onSuccess(String openid, String author, String loginType) {
                    String str = tag;
                    // Only whether the openid is empty is logged, never the openid itself.
                    SDKLog.INSTANCE.i(str, "LoginHonorAccountHandler asyncHandle onSuccess -> " + TextUtils.isEmpty(openid));
                    // Encryption and storage run on the listener's thread before the response, so
                    // a failure here would stop the success response from being sent.
                    String encrypt = AesGcmCipher.instance.encrypt(openid);
                    SecureStore.instance.setEncryptedOpenId(encrypt);
                    callback.onResponse(new Response(request, ApiException.Companion.getSUCCESS_RESULT(), new HonorLoginResultBean(openid, author, loginType), null, 8, null));
                }

                @Override
                public void onFail(int code, String message) {
                    String str = tag;
                    SDKLog.INSTANCE.e(str, "onFail code:" + code + " =message:" + message);
                    callback.onResponse(new Response(request, ApiException.Companion.generateApiException(code, message), new MessageBooleanBean(true), null, 8, null));
                }
            });
        } else {
            // Reached only when no GetLoginResultBean was found; the appid value itself is not
            // checked in this method.
            callback.onResponse(new Response(request, ApiException.Companion.generateApiException(1000, "appid is empty"), new MessageBooleanBean(true), null, 8, null));
        }
    }
}
