/*
 * Handles a blocking game-over dialog request by opening the game-end dialog of a RealNameManager
 * built for the request's session. dispatch does not answer the request itself;
 * GameOverDialogCallback sends the response when the dialog is confirmed.
 */
package com.hihonor.gamecenter.fallback.core.realname;

import com.hihonor.gamecenter.fallback.core.handler.BlockingRequestHandler;
import com.hihonor.gamecenter.fallback.core.handler.BlockingRequestHandler.ResponseCallback;
import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class GameOverDialogHandler extends BlockingRequestHandler {
    @Override
    public void dispatch(@NotNull RequestWithSession request, @NotNull ResponseCallback callback) {
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(callback, "callback");
        RealNameManager.showGameEndDialog(new RealNameManager(request.getSession()), 2, false, new GameOverDialogCallback(callback, request), false, 8, null);
    }
}
