/*
 * Reports a session's play state to the server and turns each answer into a boolean for a
 * HeartBeatListener. sendHeartBeat posts a heartbeat through the session's protocol helper, and
 * success and most failures report true. Error codes 7001 and 7002 instead read a stored
 * first-logout flag, and FirstLoginOutCallback then either shows the retry dialog and clears the
 * flag, or reports false. checkInvalidCase posts an invalid-play request and reports false whether
 * it succeeds or fails. firstBeat lives on the instance, so the first-heartbeat tracker event
 * fires once per HeartBeatHelper, not once per session.
 */
package com.hihonor.gamecenter.fallback.core.heartbeat;

import android.annotation.SuppressLint;

import com.hihonor.gamecenter.fallback.core.bean.CommonDataBean;
import com.hihonor.gamecenter.fallback.core.bean.CommonDataReq;
import com.hihonor.gamecenter.fallback.core.dialog.callback.ActionListener;
import com.hihonor.gamecenter.fallback.core.interfaces.HeartBeatListener;
import com.hihonor.gamecenter.fallback.core.language.ResponseCallback;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import androidx.annotation.NonNull;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/*
* Sends heartbeat and invalid-play requests for a session.
*/
public final class HeartBeatHelper {

    /**
     * Log tag for every SDKLog line written from the request callbacks below.
     */
    @NonNull
    private final String tag = "HearBeatUtil";

    @NonNull
    public static final HeartBeatHelper.Companion companion = new HeartBeatHelper.Companion( null);
    /**
     * Cleared on the first sendHeartBeat call before the request goes out, so reportFirstHeartBeat
     * runs once per instance even when that first request fails.
     */
    private boolean firstBeat = true;

    // Shows the dialog again until it is confirmed or cancelled
    private final void showRetryDialog(final Session session,final HeartBeatListener listener) {
        // The listener hears nothing while the dialog loops. Result 1 requests a process kill and
        // then reports false, cancel reports false, and any other result builds a new
        // ActionListener and shows the dialog again.
        session.getStorage().showDialog( new ActionListener()  {
            @Override
            public void onResult(int result) {
                if (result == 1) {
                    // The kill is requested before the listener is told false, so the listener
                    // runs with the kill already scheduled.
                    session.getRequestDispatcher().killProcessDelayed( "0");
                    listener.onHeartBeatResult(false);
                } else {
                    showRetryDialog(session, listener);
                }
            }

            @Override
            public void onCancel() {
                listener.onHeartBeatResult(false);
            }
        });
    }

    @SuppressLint("SuspiciousIndentation")
    public final void checkInvalidCase( @NonNull Session session, @NonNull HeartBeatListener listener) {
        Intrinsics.checkNotNullParameter(session, "session");
        Intrinsics.checkNotNullParameter(listener, "listener");
        CommonDataReq req = new CommonDataReq();
        session.getProtocolHelper().requestInvalid(req, new ResponseCallback<CommonDataBean>() {

            @Override
            public void onSuccess(@NonNull CommonDataBean t) {
                Intrinsics.checkNotNullParameter(t, "t");
                SDKLog.INSTANCE.d(tag, "inValidCase onSuccess");
                listener.onHeartBeatResult(false);
            }

            @Override
            public void onFailure(int errCode, @NonNull String message) {
                Intrinsics.checkNotNullParameter(message, "message");
                SDKLog.INSTANCE.d(tag, "inValidCase onFail");
                session.getTracker().reportRequestError( String.valueOf(errCode), "/game/union/play/v1/invalid", message);
                listener.onHeartBeatResult(false);
            }
        });
    }

    /**
     * The listener gets its result only from the request callback, either directly or later
     * through the preference lookup and the dialog.
     */
    public final void sendHeartBeat(@NonNull Session session,@NonNull HeartBeatListener listener) {
        Intrinsics.checkNotNullParameter(session, "session");
        Intrinsics.checkNotNullParameter(listener, "listener");
        if (this.firstBeat) {
            this.firstBeat = false;
            session.getTracker().reportFirstHeartBeat();
        }
        CommonDataReq req = new CommonDataReq();
        session.getProtocolHelper().requestHeartBeat(req, new ResponseCallback<CommonDataBean>() {
            @Override
            public void onSuccess(@NonNull CommonDataBean t) {
                Intrinsics.checkNotNullParameter(t, "t");
                SDKLog.INSTANCE.d(tag, "heartBeatUpLoadCase onSuccess");
                listener.onHeartBeatResult(true);
            }

            @Override
            public void onFailure(int errCode, @NonNull String message) {
                Intrinsics.checkNotNullParameter(message, "message");
                SDKLog.INSTANCE.d(tag, "heartBeatUpLoadCase onFail");
                // For these codes the retry dialog is shown once, guarded by a stored flag
                if (errCode == 7001 || errCode == 7002) {
                    // The default of true makes a flag that was never written count as the first
                    // logout, so the first 7001 or 7002 leads to the dialog. The early return
                    // means these codes are never passed to reportRequestError.
                    session.getRequestDispatcher().getPreference("sp_key_account_first_login_out", Boolean.valueOf(true), new HeartBeatHelper.FirstLoginOutCallback(HeartBeatHelper.this, session, listener));
                    return;
                }
                session.getTracker().reportRequestError( String.valueOf(errCode), "/game/union/play/v1/heartbeat", message);
                // Any other failure (network, server) says nothing about the login: it stays.
                listener.onHeartBeatResult(true);
            }
        });
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Receives the stored flag from getPreference as a one-argument Kotlin function, and holds the
     * helper, session and listener it needs to finish the heartbeat result.
     */
    static final class FirstLoginOutCallback extends Lambda implements Function1 {
        private final HeartBeatHelper helper;
        private final Session session;
        private final HeartBeatListener listener;

        @Override
        public Unit invoke(Object value) {
            // The bridge casts to Boolean and unboxes the value, so a null or non-Boolean value
            // would throw here.
            this.invoke(((Boolean) value).booleanValue());
            return Unit.INSTANCE;
        }

        public final void invoke(boolean isFirstLoginOut) {
            if (isFirstLoginOut) {
                // The dialog is shown first and the flag is written false right after, so any
                // later 7001 or 7002 reports false at once. The listener's answer for this beat
                // comes from the dialog.
                helper.showRetryDialog(session, listener);
                session.getRequestDispatcher().putPreference("sp_key_account_first_login_out", Boolean.valueOf(false));
            } else {
                // The login is no longer valid and the dialog was shown before.
                listener.onHeartBeatResult(false);
            }

        }

        FirstLoginOutCallback(HeartBeatHelper helper, Session session, HeartBeatListener listener) {
            super(1);
            this.helper = helper;
            this.session = session;
            this.listener = listener;
        }
    }
}
