package com.hihonor.gamecenter.fallback.core.realname;

import com.hihonor.gamecenter.fallback.core.handler.BlockingRequestHandler;
import com.hihonor.gamecenter.fallback.core.handler.BlockingRequestHandler.ResponseCallback;
import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;

import o000OO0O.OooO0o_2;

import o000o00.OooO_2;

public final class GameOverDialogHandler extends BlockingRequestHandler {
    @Override
    public void dispatch(@OooO0o_2 RequestWithSession request, @OooO0o_2 ResponseCallback callback) {
        OooO_2.OooOO0o(request, "request");
        OooO_2.OooOO0o(callback, "callback");
        // The RealNameManager is built from this request's session. GameOverDialogCallback answers
        // the request once the dialog reports success.
        RealNameManager.showGameEndDialogOf$default(new RealNameManager(request.getSession()), 2, false, new GameOverDialogCallback(callback, request), false, 8, null);
    }
}
