/*
 * Routes each request to a handler chosen by its message type string and returns that handler's
 * response. It never calls chain.proceed, so this interceptor always ends the chain. A new handler
 * instance is created per request, so no state carries over between calls. A null request, an
 * unknown type or a handler that returns null each produce an error response built with
 * SERVICE_ERROR_SERVICE_DISABLED. The three cases differ only in their messages and in whether the
 * request is attached.
 */
package com.hihonor.gamecenter.gamesdk.sdk.interceptor;

import com.hihonor.gamecenter.gamesdk.common.framework.Interceptor;
import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.sdk.activity.ActivityWaitHandler;
import com.hihonor.gamecenter.gamesdk.sdk.dialog.DialogActivityHandler;
import com.hihonor.gamecenter.gamesdk.sdk.handler.ExitDataHandler;
import com.hihonor.gamecenter.gamesdk.sdk.handler.ExitDialogInitHandler;
import com.hihonor.gamecenter.gamesdk.sdk.handler.GameOverHandler;
import com.hihonor.gamecenter.gamesdk.sdk.handler.GetSpHandler;
import com.hihonor.gamecenter.gamesdk.sdk.handler.IntentStartActivityHandler;
import com.hihonor.gamecenter.gamesdk.sdk.handler.PutSpHandler;
import com.hihonor.gamecenter.gamesdk.sdk.handler.RequestHandler;
import com.hihonor.gamecenter.gamesdk.sdk.handler.SdkVersionHandler;
import com.hihonor.gamecenter.gamesdk.sdk.handler.ShowToastHandler;
import com.hihonor.gamecenter.gamesdk.sdk.login.LoginAuthHandler;
import com.hihonor.gamecenter.gamesdk.sdk.login.LoginAccountHandler;
import com.hihonor.gamecenter.gamesdk.sdk.update.handler.InstallPackageHandler;
import com.hihonor.gamecenter.gamesdk.sdk.update.handler.MarketJumpHandler;
import com.hihonor.gamecenter.gamesdk.sdk.update.handler.StartDownloadHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * RequestRouter
 **/
public final class RequestRouter implements Interceptor {
    /**
     * Matching is exact and case-sensitive, and a new handler is built on each call. An
     * unrecognised type returns null. Because this is a switch on a String, a null messageType
     * throws NullPointerException instead of returning null.
     */
    @Nullable
    private final RequestHandler findHandler(String messageType) {
        switch (messageType) {
            case "client_intent_start_activity":
                return new IntentStartActivityHandler();
            case "client_show_toast":
                return new ShowToastHandler();
            case "client_get_tracking_info":
                return new ExitDataHandler();
            case "client_start_download":
                return new StartDownloadHandler();
            case "client_login_honor_account":
                return new LoginAccountHandler();
            case "client_open_honor_account":
                return new LoginAuthHandler();
            case "client_get_sp":
                return new GetSpHandler();
            case "client_put_sp":
                return new PutSpHandler();
            case "client_run_on_visible":
                return new ActivityWaitHandler();
            case "client_install_package_normal":
                return new InstallPackageHandler();
            case "client_start_dialog_activity":
                return new DialogActivityHandler();
            case "client_kill_process":
                return new GameOverHandler();
            case "client_app_market_detail_jump":
                return new MarketJumpHandler();
            case "client_get_version":
                return new SdkVersionHandler();
            case "client_save_exit_dialog_data":
                return new ExitDialogInitHandler();
            // Unknown types leave the switch and reach the null return below.
            default:
        }
        return null;
    }

    @NotNull
    @Override
    public Response intercept(@NotNull Interceptor.Chain chain) {

        Request request = chain.request();

        // A null request returns an error with no request attached, unlike the "Not handler" error
        // at the end.
        if (request == null) {
            return new Response(null,
                ApiException.Companion.generateApiException(
                        ApiException.SERVICE_ERROR_SERVICE_DISABLED,
                        "Request is null"), null, null, 12, null);
        }

        // For example, a message type of "client_get_sp" yields a GetSpHandler, whose handle
        // result is returned as-is when it is not null.
        RequestHandler handler = findHandler(request.getMessage().getMessageType());

        if (handler != null) {
            Response response = handler.handle(request);
            // A handler that returns null is treated the same as having no handler and falls
            // through to the error below.
            if (response != null) {
                return response;
            }
        }
        // The original request is attached here so the caller can match the error to what it sent.
        return new Response(request, ApiException.Companion.generateApiException(
                ApiException.SERVICE_ERROR_SERVICE_DISABLED, "Not handler"), null, null, 12, null);
    }
}
