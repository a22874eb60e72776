/*
 * Parses a ToastBean from msg_body_data and posts its display to the UI thread through
 * MultipleExecutor. It returns success at once, without waiting for the toast. Type 1 uses
 * CustomToast on the application context; type 0 uses ToastHelper. Other types, or a null view or
 * text, make the posted task show nothing.
 */
package com.hihonor.gamecenter.gamesdk.sdk.handler;

import android.os.Parcelable;
import android.widget.RemoteViews;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ToastBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.AppContextProvider;
import com.hihonor.gamecenter.gamesdk.sdk.CustomToast;
import com.hihonor.gamecenter.gamesdk.sdk.download.MultipleExecutor;
import com.hihonor.gamecenter.gamesdk.sdk.security.ToastHelper;

import org.jetbrains.annotations.NotNull;

public final class ShowToastHandler implements RequestHandler {

    @Override
    @NotNull
    public Response handle(@NotNull Request request) {
        // The class loader must be set first so getParcelable can rebuild the ToastBean.
        request.getMessage().getBundle().setClassLoader(MessageUtil.INSTANCE.getClass().getClassLoader());
        Parcelable parcelable = request.getMessage().getBundle().getParcelable("msg_body_data");
        ToastBean toastBean = parcelable instanceof ToastBean ? (ToastBean) parcelable : null;
        if (toastBean == null) {
            return new Response(request, ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY), new MessageStringBean("Failed showToast"), null, 8, null);
        }
        // The lambda captures toastBean and runs later, so this method can return before the toast
        // appears.
        MultipleExecutor.runOnUiThread(() -> {
            // Type 1 shows custom remote views, type 0 shows plain text.
            if (toastBean.getToastType() == 1) {
                RemoteViews remoteView = toastBean.getRemoteView();
                if (remoteView != null) {
                    new CustomToast(AppContextProvider.INSTANCE.getSAppContext()).showRemoteViews(remoteView);
                    return;
                }
                return;
            }
            if (toastBean.getToastType() == 0) {
                String content = toastBean.getContent();
                if (content != null) {
                    ToastHelper.instance.show(content);
                }
            }
        });
        // Success is returned even when the posted task ends up showing nothing.
        return new Response(request, ApiException.Companion.getSUCCESS_RESULT(), new MessageStringBean("Success showToast"), null, 8, null);
    }
}
