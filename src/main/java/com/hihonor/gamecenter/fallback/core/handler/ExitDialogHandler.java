/*
 * Handles the exit-dialog request by reading a message bean from the request bundle and parsing
 * its JSON text into exit data stored on the session. It then hands the request and callback to
 * the session's cache store. Only a missing or wrongly typed bundle body is answered here, with a
 * parse error.
 */
package com.hihonor.gamecenter.fallback.core.handler;

import android.os.Parcelable;

import com.hihonor.gamecenter.fallback.core.bean.exit.ExitDataBean;
import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.JsonUtil;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ExitDialogHandler extends BlockingRequestHandler {
    @Override
    public void dispatch(@NotNull RequestWithSession request, @NotNull ResponseCallback callback) {
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(callback, "callback");
        MessageUtil messageUtil = MessageUtil.INSTANCE;
        // The bundle's class loader is set before getParcelable so the parcelable bean classes can
        // be unmarshalled.
        request.getMessage().getBundle().setClassLoader(messageUtil.getClass().getClassLoader());
        Parcelable parcelable = request.getMessage().getBundle().getParcelable("msg_body_data");
        MessageStringBean messageBean = parcelable instanceof MessageStringBean ? (MessageStringBean) parcelable : null;
        if (messageBean == null) {
            callback.onResponse(new Response(request, ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY), new MessageStringBean("exit game dialog create"), null, 8, null));
            return;
        }
        Session session = request.getSession();
        ExitDataBean exitDataBean = JsonUtil.INSTANCE.parse(messageBean.getMessage(), ExitDataBean.class);
        // JSON that cannot be parsed still leaves an empty ExitDataBean on the session, so exit
        // data is always set before handleExit runs.
        session.setExitData(exitDataBean == null ? new ExitDataBean() : exitDataBean);
        request.getSession().getCacheStore().handleExit(request, callback);
    }
}
