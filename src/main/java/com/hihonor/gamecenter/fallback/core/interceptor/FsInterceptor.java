/*
 * Final dispatcher of the core's request chain: it expects the request already wrapped by the
 * session link and picks a handler by the message's type string. A request without a session, or
 * with an unknown type, is answered at once with an error Response that carries the request;
 * otherwise the chosen ResponseProvider builds the Response from the RequestWithSession.
 */
package com.hihonor.gamecenter.fallback.core.interceptor;

import com.hihonor.gamecenter.fallback.core.handler.ConnectHandler;
import com.hihonor.gamecenter.fallback.core.handler.CoreVersionHandler;
import com.hihonor.gamecenter.fallback.core.handler.ExitDialogHandler;
import com.hihonor.gamecenter.fallback.core.handler.HeartbeatHandler;
import com.hihonor.gamecenter.fallback.core.handler.PayFinishHandler;
import com.hihonor.gamecenter.fallback.core.handler.PayPullUpHandler;
import com.hihonor.gamecenter.fallback.core.handler.ReportDataHandler;
import com.hihonor.gamecenter.fallback.core.handler.ReportGameInfoHandler;
import com.hihonor.gamecenter.fallback.core.handler.ResponseProvider;
import com.hihonor.gamecenter.fallback.core.handler.RunInvisibleHandler;
import com.hihonor.gamecenter.fallback.core.handler.SdkInitHandler;
import com.hihonor.gamecenter.fallback.core.init.InitHandler;
import com.hihonor.gamecenter.fallback.core.realname.GameOverDialogHandler;
import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;
import com.hihonor.gamecenter.fallback.core.update.download.DownloadMessageHandler;
import com.hihonor.gamecenter.gamesdk.common.framework.Interceptor;
import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Last link of the core's chain: answers each server_* message with its handler. A blocking
 * handler holds one answer, so every request gets a new handler.
 */
public final class FsInterceptor implements Interceptor {

    /**
     * Maps a message type to a fresh handler instance; matching is exact and case-sensitive, so
     * "server_init" finds InitHandler while "Server_Init" or any type not listed falls to default
     * and returns null.
     */
    @Nullable
    private static ResponseProvider findHandler(String messageType) {
        switch (messageType) {
            case "server_connect":
                return new ConnectHandler();
            case "server_sdk_initiate":
                return new SdkInitHandler();
            case "server_init":
                return new InitHandler();
            case "server_heartbeat":
                return new HeartbeatHandler();
            case "server_report_data":
                return new ReportDataHandler();
            case "server_report_game_info":
                return new ReportGameInfoHandler();
            case "server_show_game_exit_dialog":
                return new ExitDialogHandler();
            case "server_notice_pay_pull_up":
                return new PayPullUpHandler();
            case "server_notice_pay_finish":
                return new PayFinishHandler();
            case "server_get_version":
                return new CoreVersionHandler();
            case "server_show_game_over_dialog":
                return new GameOverDialogHandler();
            case "server_download_manager":
                return new DownloadMessageHandler();
            case "server_run_background_invisible":
                return new RunInvisibleHandler();
            default:
                return null;
        }
    }

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) {
        Request request = chain.request();
        // Only requests that came through the session link are RequestWithSession; any other
        // Request, and a null one, fails instanceof and gets SERVICE_ERROR_INTERNAL_ERROR, since
        // the handlers work on the session.
        if (!(request instanceof RequestWithSession)) {
            return new Response(request, ApiException.Companion.generateApiException(
                    ApiException.SERVICE_ERROR_INTERNAL_ERROR, "request has no session"), null, null);
        }
        ResponseProvider handler = findHandler(request.getMessage().getMessageType());
        // An unrecognized type is reported as SERVICE_ERROR_SERVICE_DISABLED rather than as an
        // internal error, with the request attached to the Response.
        if (handler == null) {
            return new Response(request, ApiException.Companion.generateApiException(
                    ApiException.SERVICE_ERROR_SERVICE_DISABLED, "Not handler"), null, null);
        }
        // The cast holds because of the instanceof check above; whatever the handler returns is
        // this link's result, as chain.proceed is never called here and the chain ends.
        return handler.createResponse((RequestWithSession) request);
    }
}
