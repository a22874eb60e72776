package com.hihonor.gamecenter.gamesdk.sdk.dialog;

import android.os.Parcelable;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.DialogActivityBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.handler.RequestHandler;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles requests to start activities as dialogs.
 */
public final class DialogActivityHandler implements RequestHandler {
    /**
     * Handles a request with activity information by launching an activity as a dialog.
     *
     * @param request The incoming request containing activity details in the message body
     * @return Response indicating success or failure of the activity launch operation
     */
    @Override
    @NonNull
    public Response handle(@NonNull Request request) {
        Intrinsics.checkNotNullParameter(request, "request");
        MessageUtil messageUtil = MessageUtil.INSTANCE;
        request.getMessage().getBody().setClassLoader(messageUtil.getClass().getClassLoader());
        Parcelable parcelable = request.getMessage().getBody().getParcelable("msg_body_data");
        if (!(parcelable instanceof DialogActivityBean)) {
            parcelable = null;
        }
        DialogActivityBean dialogActivityBean = (DialogActivityBean) parcelable;
        if (dialogActivityBean == null) {
            return new Response(request, ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY), new MessageStringBean("starting activity"), null, 8, null);
        }
        new ActivityLauncher(dialogActivityBean.getPackageName(), dialogActivityBean.getActivityName(), dialogActivityBean.getTaskQueueKey()).launch();
        return new Response(request, ApiException.Companion.getSUCCESS_RESULT(), new MessageStringBean("starting activity"), null, 8, null);
    }
}
