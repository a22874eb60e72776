/*
 * Takes an Intent from the request bundle's msg_body_data entry, wraps it in an ActivityStarter,
 * and hands it to VisibleChecker.runWhenVisible, which calls the starter with an Activity. The
 * response is returned right after the hand-off. Success means only that the intent was parsed and
 * passed on, not that an activity started, since ActivityStarter only logs refusals and launch
 * errors.
 */
package com.hihonor.gamecenter.gamesdk.sdk.handler;

import android.content.Intent;
import android.os.Parcelable;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.VisibleChecker;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;

public final class IntentStartActivityHandler implements RequestHandler {

    @NotNull
    private final String logTag = "IntentStartActivityHandler";

    // Gives ActivityStarter access to this handler's log tag.
    public static final String getLogTag(IntentStartActivityHandler handler) {
        return handler.logTag;
    }

    @Override
    @NotNull
    public Response handle(@NotNull Request request) {
        Response response = null;
        // The class loader must be set before getParcelable so the bundle can unmarshal the
        // parcel.
        request.getMessage().getBundle().setClassLoader(MessageUtil.INSTANCE.getClass().getClassLoader());
        Parcelable parcelable = request.getMessage().getBundle().getParcelable("msg_body_data");
        // Any body that is not an Intent, null included, gets the parse-error response and nothing
        // is handed to the checker.
        Intent intent = parcelable instanceof Intent ? (Intent) parcelable : null;
        if (intent == null) {
            response = new Response(request, ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY), new MessageStringBean("Failed intent start activity "), null, 8, null);
        } else {
            SDKLog.INSTANCE.d(this.logTag, "startActivity bean =" + intent);
            // A new ActivityStarter is made per request, holding this handler so it can log under
            // the same tag.
            VisibleChecker.Companion.getInstance().runWhenVisible(new ActivityStarter(intent, this));
            response = new Response(request, ApiException.Companion.getSUCCESS_RESULT(), new MessageStringBean("Success intent start activity"), null, 8, null);
        }
        return response;
    }
}
