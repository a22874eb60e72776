/*
 * Handles the background/foreground notice: it reads a RunInvisibleBean from the message body, has
 * the session finish its dialogs according to the bean's flag, and answers success. A body without
 * that bean is answered with a parse error, and the session is left untouched.
 */
package com.hihonor.gamecenter.fallback.core.handler;

import android.os.Parcelable;

import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.RunInvisibleBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.RunInvisibleResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;

import org.jetbrains.annotations.NotNull;

/**
 * The game went to the background or came back: the session's dialogs are finished (all of them,
 * or only the queued ones) as the notice says.
 */
public final class RunInvisibleHandler extends InitSessionHandler {

    @Override
    @NotNull
    public Response process(@NotNull RequestWithSession request) {
        // The bundle needs a class loader that can find the SDK's bean classes before
        // getParcelable can rebuild the RunInvisibleBean; the loader of MessageUtil's class is
        // used for that.
        request.getMessage().getBody().setClassLoader(MessageUtil.INSTANCE.getClass().getClassLoader());
        Parcelable parcelable = request.getMessage().getBody().getParcelable("msg_body_data");
        if (!(parcelable instanceof RunInvisibleBean)) {
            return new Response(request, ApiException.Companion.generateApiException(
                    ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY), null, null);
        }
        request.getSession().finishAll(((RunInvisibleBean) parcelable).isFinishAll(), 1);
        return new Response(request, ApiException.Companion.getSUCCESS_RESULT(), new RunInvisibleResultBean(), null);
    }
}
