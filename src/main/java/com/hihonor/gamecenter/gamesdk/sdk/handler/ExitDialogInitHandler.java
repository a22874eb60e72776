/*
 * Reads a MessageStringBean from the request bundle's msg_body_data entry, saves its message in
 * SecureStore as the exit-dialog data, and replies with success. When the entry is missing or of
 * another type, nothing is stored and a parse-error response is returned instead.
 */
package com.hihonor.gamecenter.gamesdk.sdk.handler;

import android.os.Parcelable;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gamesdk.sdk.security.SecureStore;

import org.jetbrains.annotations.NotNull;

public final class ExitDialogInitHandler implements RequestHandler {
    @Override
    @NotNull
    public Response handle(@NotNull Request request) {
        // The class loader must be set before getParcelable so the bundle can unmarshal the
        // framework's bean classes.
        request.getMessage().getBundle().setClassLoader(MessageUtil.INSTANCE.getClass().getClassLoader());
        Parcelable parcelable = request.getMessage().getBundle().getParcelable("msg_body_data");
        MessageStringBean bean = parcelable instanceof MessageStringBean ? (MessageStringBean) parcelable : null;
        if (bean == null) {
            return new Response(request, ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY), new MessageStringBean("exit game dialog init data"), null, 8, null);
        }
        SecureStore secureStore = SecureStore.instance;
        secureStore.setExitDialogData(bean.getMessage());
        // Logs the value read back from the store, not the bean, together with the current login
        // state.
        SDKLog.INSTANCE.d("ExitDialogInitDataHandler", "exitDialogData=" + secureStore.getExitDialogData() + ",isLogin=" + secureStore.isLogin());
        return new Response(request, ApiException.Companion.getSUCCESS_RESULT(), new MessageStringBean("exit game data"), null, 8, null);
    }
}
