/*
 * Handles a request to jump to an app market detail page. It unpacks a JumpMarketDetailBean from
 * the message bundle and passes it to the update client manager's handleJumpMarket, whichever
 * process sent it. It answers synchronously: a parse-error Response when the body is absent or of
 * another type, and a success Response otherwise.
 */
package com.hihonor.gamecenter.gamesdk.sdk.update.handler;

import android.os.Parcelable;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.JumpMarketDetailBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.handler.RequestHandler;
import com.hihonor.gamecenter.gamesdk.sdk.update.UpdateClientManager;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class MarketJumpHandler implements RequestHandler {
    @Override // com.hihonor.gamecenter.gamesdk.sdk.handler.RequestHandler
    @NotNull
    public Response handle(@NotNull Request request) {
        Intrinsics.checkNotNullParameter(request, "request");
        MessageUtil messageUtil = MessageUtil.INSTANCE;
        // Set before reading the Parcelable, so the bean class resolves through the SDK's class
        // loader.
        request.getMessage().getBundle().setClassLoader(messageUtil.getClass().getClassLoader());
        Parcelable parcelable = request.getMessage().getBundle().getParcelable("msg_body_data");
        if (!(parcelable instanceof JumpMarketDetailBean)) {
            parcelable = null;
        }
        JumpMarketDetailBean jumpMarketDetailBean = (JumpMarketDetailBean) parcelable;
        // Null covers both a missing body and a body of another Parcelable type. In either case
        // handleJumpMarket is not called.
        if (jumpMarketDetailBean == null) {
            return new Response(request, ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY), new MessageStringBean("app market deeplink and jump"), null, 8, null);
        }
        UpdateClientManager updateClientManager = UpdateClientManager.INSTANCE;
        updateClientManager.handleJumpMarket(jumpMarketDetailBean);
        // Success is returned once handleJumpMarket returns, with no check of what it did.
        return new Response(request, ApiException.Companion.getSUCCESS_RESULT(), new MessageStringBean("app market deeplink and jump"), null, 8, null);
    }
}
