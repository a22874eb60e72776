/*
 * Turns a snapshot of the game's role into one role update request and relays the server's
 * verdict. The constructor only stores its three inputs. Each report call builds a new request,
 * sends it through the session's protocol helper and maps the response onto ReportCallback, so
 * calling it twice sends two requests.
 */
package com.hihonor.gamecenter.fallback.core.report;

import com.hihonor.gamecenter.fallback.core.bean.BaseRespBean;
import com.hihonor.gamecenter.fallback.core.bean.UserGameInfoReq;
import com.hihonor.gamecenter.fallback.core.language.ResponseCallback;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.common.framework.data.UserGameInfoBean;

import org.jetbrains.annotations.NotNull;

/**
 * Sends the game's role info (roleId, level, realm ...) to the server's game-role update.
 */
public final class GameInfoReporter {
    @NotNull
    private final Session session;
    @NotNull
    private final UserGameInfoBean userGameInfo;
    @NotNull
    private final ReportCallback callback;

    public GameInfoReporter(@NotNull Session session, @NotNull UserGameInfoBean userGameInfo,
                            @NotNull ReportCallback callback) {
        this.session = session;
        this.userGameInfo = userGameInfo;
        this.callback = callback;
    }

    public void report() {
        // The bean's values are read here, at send time, so changes made to it after construction
        // are included.
        UserGameInfoReq req = new UserGameInfoReq(userGameInfo.getRoleId(), userGameInfo.getRoleName(),
                userGameInfo.getRoleLevel(), userGameInfo.getRealmId(), userGameInfo.getRealmName(),
                userGameInfo.getChapter(), userGameInfo.getExt());
        session.getProtocolHelper().send(req, new ResponseCallback<BaseRespBean>() {
            @Override
            public void onSuccess(@NotNull BaseRespBean resp) {
                // The response body is ignored; any successful reply only signals success.
                callback.onSuccess();
            }

            @Override
            public void onFailure(int code, @NotNull String message) {
                // The server's code and message pass to the caller unchanged.
                callback.onError(code, message);
            }
        });
    }
}
