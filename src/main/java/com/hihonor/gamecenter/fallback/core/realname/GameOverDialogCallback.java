/*
 * Answers a game-over dialog request. When the dialog is confirmed, it sends a success Response
 * tied to the original request's session through the stored callback.
 */
package com.hihonor.gamecenter.fallback.core.realname;

import com.hihonor.gamecenter.fallback.core.handler.BlockingRequestHandler.ResponseCallback;
import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;

/**
 * Game over dialog response.
 */
public final class GameOverDialogCallback implements ConfirmListener {
    public final ResponseCallback callback;

    public final RequestWithSession session;

    public GameOverDialogCallback(ResponseCallback responseCallback, RequestWithSession requestWithSession) {
        this.callback = responseCallback;
        this.session = requestWithSession;
    }

    @Override
    public void onConfirm() {
        // The response carries SUCCESS_RESULT and a fixed message string. Confirmation is the only
        // event this class answers.
        this.callback.onResponse(new Response(this.session, ApiException.Companion.getSUCCESS_RESULT(), new MessageStringBean("showGameOverDialog success"), null, 8, null));
    }
}
