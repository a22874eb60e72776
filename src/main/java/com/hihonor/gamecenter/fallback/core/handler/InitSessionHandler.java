/*
 * Base handler for init requests. createResponse reads the caller's values from the message
 * header, using an empty string or false when a key is absent, and writes them onto the request's
 * session. It then hands the request to the subclass's process for the actual response, so process
 * can read the updated session. The message type "server_init" decides two branches: some
 * init-state flags are copied only for it, and the pending URL is copied only for other types.
 */
package com.hihonor.gamecenter.fallback.core.handler;

import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public abstract class InitSessionHandler implements ResponseProvider {

    @Override
    @NotNull
    public Response createResponse(@NotNull RequestWithSession request) {
        String clientPkg = request.getMessage().getHeader().getString("client_package_name", "");
        String clientVersionName = request.getMessage().getHeader().getString("client_version_name", "");
        String clientVersionCode = request.getMessage().getHeader().getString("client_version_code", "");
        String token = request.getMessage().getHeader().getString("game_sdk_token", "");
        String openId = request.getMessage().getHeader().getString("game_sdk_openid", "");
        boolean welcomeHasFinished =
                request.getMessage().getHeader().getBoolean("welcome_has_finished", false);
        boolean isFirstInit = request.getMessage().getHeader().getBoolean("isFirstInit", false);
        boolean hasNotifyFinished =
                request.getMessage().getHeader().getBoolean("hasNotifyFinished", false);
        boolean isGameUpdateCanceled =
                request.getMessage().getHeader().getBoolean("isGameUpdateCanceled", false);
        String sdkVersionName = request.getMessage().getHeader().getString("game_sdk_version_name", "");
        String sdkVersionCode = request.getMessage().getHeader().getString("game_sdk_version_code", "");
        boolean isUserClickInit = request.getMessage().getHeader().getBoolean("game_sdk_user_click_init", false);
        String callerTag = request.getMessage().getHeader().getString("sdk_report_data_session_id", "");
        String unionId = request.getMessage().getHeader().getString("sdk_report_data_union_id", "");
        // Window mode is the only string here whose default is the text "0" rather than an empty
        // string.
        String activityWindowMode = request.getMessage().getHeader()
                .getString("sdk_activity_window_mode", String.valueOf(0));
        String pendingUrl = request.getMessage().getHeader().getString("extended_data", "");
        // Header values go to session setters whose names differ from the header keys. The openid
        // goes to setPhoneNumber, the token to setEmailAddress, the union id to setNickname, the
        // SDK version name and code to setAvatarUrl and setUid, and the client package, version
        // name and version code to setSessionKey, setDeviceToken and setSignature. Code that reads
        // the session must use the matching getters.
        request.getSession().setPhoneNumber(openId);
        request.getSession().setEmailAddress(token);
        request.getSession().setNickname(unionId);
        request.getSession().setAvatarUrl(sdkVersionName);
        request.getSession().setUid(sdkVersionCode);
        request.getSession().setSessionKey(clientPkg);
        request.getSession().setDeviceToken(clientVersionName);
        request.getSession().setSignature(clientVersionCode);
        request.getSession().setPageSource(activityWindowMode);
        // Init-state flags are only taken over on a server init that has not completed yet
        if (Intrinsics.areEqual(request.getMessage().getMessageType(), "server_init")
                && !request.getSession().getInitManager().getInitializing().get()) {
            // The welcome, first-init and notify flags are stored through setAuthorized,
            // setEnabled and setAdminMode. While the init manager reports initializing, all four
            // flags keep their previous session values.
            request.getSession().setAuthorized(welcomeHasFinished);
            request.getSession().setEnabled(isFirstInit);
            request.getSession().setAdminMode(hasNotifyFinished);
            request.getSession().setGameUpdateCanceled(isGameUpdateCanceled);
        }
        // Unlike the guarded flags above, user-click init and the caller tag are overwritten on
        // every message type.
        request.getSession().setUserClickInit(isUserClickInit);
        request.getSession().setCallerTag(callerTag);
        // The refresh runs after all session fields above are written and before process is
        // called.
        request.getSession().getTracker().refresh();
        // For a server_init the session keeps whatever pending URL it already had.
        if (!Intrinsics.areEqual(request.getMessage().getMessageType(), "server_init")) {
            request.getSession().setPendingUrl(pendingUrl);
        }
        // The subclass's response is returned unchanged.
        return process(request);
    }

    /**
     * Called only after the session has been filled from the header.
     */
    @NotNull
    public abstract Response process(@NotNull RequestWithSession request);

}
