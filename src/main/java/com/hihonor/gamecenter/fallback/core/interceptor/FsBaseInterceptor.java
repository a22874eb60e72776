package com.hihonor.gamecenter.fallback.core.interceptor;

import android.os.IBinder;
import android.os.Process;

import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.fallback.core.session.SessionKey;
import com.hihonor.gamecenter.fallback.core.session.SessionManager;
import com.hihonor.gamecenter.gamesdk.common.framework.Interceptor;
import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.ICaller;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.Message2;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * First link of the core's chain: finds or creates the Session of the caller (package, uid, pid)
 * and hands the request on wrapped as a RequestWithSession, tracked by the session while it runs.
 * The way back to the caller is the ICaller that the SDK sends with server_connect (IPC path), or,
 * for a caller in this process, the game's own in-process caller (fallback path).
 */
public final class FsBaseInterceptor implements Interceptor {

    @Nullable
    private static volatile ICaller localClient;

    /**
     * Set by the fallback client when the core runs inside the game's process.
     */
    public static void setLocalClient(@Nullable ICaller caller) {
        localClient = caller;
    }

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) {
        Request request = chain.request();
        if (request == null) {
            return new Response(null, ApiException.Companion.generateApiException(
                    ApiException.SERVICE_ERROR_INTERNAL_ERROR, "request is null"), null, null);
        }
        Message2 message = request.getMessage();
        String packageName = message.getHeader().getString("client_package_name", "");
        SessionKey sessionKey = new SessionKey(packageName, request.getCallingUid(), request.getCallingPid());
        SessionManager sessionManager = SessionManager.getInstance();
        Session session;
        synchronized (sessionManager) {
            session = sessionManager.getSession(sessionKey);
            if (session == null) {
                ICaller client = findClient(request);
                if (client == null) {
                    SDKLog.INSTANCE.i("FsBaseInterceptor", "no connection to " + sessionKey);
                    return new Response(request, ApiException.Companion.generateApiException(
                            ApiException.SERVICE_ERROR_SERVICE_DISCONNECTED, "caller is not connected"), null, null);
                }
                session = new Session(packageName, request.getCallingUid(), request.getCallingPid(), client);
                sessionManager.addSession(sessionKey, session);
            }
        }
        RequestWithSession requestWithSession = new RequestWithSession(session, message, request.getCallback(),
                request.getCallingUid(), request.getCallingPid(), request.getDispatcher());
        session.addRequest(requestWithSession);
        try {
            return chain.proceed(requestWithSession);
        } finally {
            session.removeRequest(requestWithSession);
            session.scheduleUnbind();
        }
    }

    @Nullable
    private static ICaller findClient(Request request) {
        if ("server_connect".equals(request.getMessage().getMessageType())) {
            IBinder binder = request.getMessage().getBody().getBinder("msg_body_data");
            return binder == null ? null : ICaller.ICallerStub.asInterface(binder);
        }
        // Only a caller in this very process can be answered through the in-process caller.
        return request.getCallingUid() == Process.myUid() ? localClient : null;
    }
}
