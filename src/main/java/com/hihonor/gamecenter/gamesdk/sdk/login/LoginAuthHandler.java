/*
 * Handles an auth request arriving as a message bundle. It reads a GetLoginResultBean from the
 * bundle and passes its appid to LoginManager.logout, together with an AuthLoginListenerAdapter.
 * That adapter later builds the Response and uses getTag for its failure log. A missing or wrongly
 * typed payload gets an immediate error 1000 response.
 */
package com.hihonor.gamecenter.gamesdk.sdk.login;

import android.os.Parcelable;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.GetLoginResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageBooleanBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.handler.AsyncRequestHandler;
import com.hihonor.gamecenter.gamesdk.sdk.login2.LoginManager;

public final class LoginAuthHandler extends AsyncRequestHandler {

    private final String tag = LoginAuthHandler.class.getSimpleName();

    /**
     * Static accessor so that AuthLoginListenerAdapter can read the private tag of the handler
     * that created it.
     */
    public static final String getTag(LoginAuthHandler handler) {
        return handler.tag;
    }

    @Override
    public void handleRequest(Request request, ResponseCallback callback) {
        // parcelables in the message bundle must be loaded with the SDK's class loader
        request.getMessage().getBundle().setClassLoader(
                MessageUtil.INSTANCE.getClass().getClassLoader());
        // The payload key must match the one used by the request's sender.
        Parcelable data = request.getMessage().getBundle().getParcelable("msg_body_data");

        if (!(data instanceof GetLoginResultBean)) {
            data = null;
        }
        GetLoginResultBean bean = (GetLoginResultBean) data;

        if (bean != null) {
            LoginManager loginManager = new LoginManager();
            // The adapter holds the callback and the request, so the response is sent whenever
            // LoginManager invokes it, possibly after this method has returned.
            loginManager.logout(bean.getAppid(), new AuthLoginListenerAdapter(callback, request, this));
        } else {
            callback.onResponse(new Response(request, ApiException.Companion.generateApiException(1000, "appid is empty"), new MessageBooleanBean(true), null, 8, null));
        }
    }
}
