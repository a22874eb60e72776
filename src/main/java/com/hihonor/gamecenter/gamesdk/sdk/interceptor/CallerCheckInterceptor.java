/*
 * Guards incoming requests. Any request whose calling UID is neither this process's own UID nor a
 * UID that owns one fixed package is rejected. The "client_disconnect" message type is handled
 * here, and every other message is passed down the chain. For a disconnect, the interceptor reads
 * a DisconnectBean from the message body and does one of three things: flush waiting tasks,
 * disconnect the GameServiceConnection given at construction, or refuse because tasks are still
 * pending. That connection is the only state this interceptor reads or changes.
 */
package com.hihonor.gamecenter.gamesdk.sdk.interceptor;

import android.content.pm.PackageManager;
import android.os.Parcelable;
import android.os.Process;
import android.text.TextUtils;

import com.hihonor.gamecenter.gamesdk.common.framework.Interceptor;
import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.DisconnectBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.AppContextProvider;
import com.hihonor.gamecenter.gamesdk.sdk.service.GameServiceConnection;

import org.jetbrains.annotations.NotNull;

/**
 * CallerCheckInterceptor
 **/
public final class CallerCheckInterceptor implements Interceptor {
    @NotNull
    private final GameServiceConnection clientConnection;

    public CallerCheckInterceptor(@NotNull GameServiceConnection clientConnection) {
        this.clientConnection = clientConnection;
    }

    /**
     * A UID can map to several packages when they share a UID, so every package is checked, and
     * the method returns true at the first exact match. Null or empty entries are skipped. A
     * request from this app's own process passes before PackageManager is consulted at all.
     */
    private final boolean isCallerTrusted(int callingUid) {
        if (Process.myUid() == callingUid) {
            return true;
        }

        PackageManager packageManager =
                AppContextProvider.INSTANCE.getSAppContext().getPackageManager();
        String[] packagesForUid = packageManager.getPackagesForUid(callingUid);

        // getPackagesForUid returns null for a UID with no installed package, and that case is
        // treated as untrusted.
        if (packagesForUid == null) {
            return false;
        }
        for (String callingPackage : packagesForUid) {
            if (!TextUtils.isEmpty(callingPackage)) {
                if ("com.hihonor.id".equals(callingPackage)) {
                    return true;
                }
            }
        }
        return false;
    }

    @NotNull
    @Override
    public Response intercept(@NotNull Interceptor.Chain chain) {

        Request request = chain.request();

        if (request == null) {
            return new Response(null,
                ApiException.Companion.generateApiException(
                        ApiException.SERVICE_ERROR_INTERNAL_ERROR, "request is null"), null, null,
                    12, null);
        }
        boolean trusted = isCallerTrusted(request.getCallingUid());
        if (!trusted) {
            String errorMessage = "the calling process is not honor service";
            return new Response(null, ApiException.Companion.generateApiException(
                    2, errorMessage), null, null, 12, null);
        }
        if ("client_disconnect".equals(request.getMessage().getMessageType())) {
            // The body Bundle needs a class loader that can find DisconnectBean before
            // getParcelable runs. Without it, unmarshalling the custom Parcelable can fail with a
            // class-not-found error.
            ClassLoader classLoader = MessageUtil.INSTANCE.getClass().getClassLoader();
            request.getMessage().getBody().setClassLoader(classLoader);
            Parcelable parcelable =
                    request.getMessage().getBody().getParcelable("msg_body_data");
            // A missing key or a value of another type becomes null. A null bean skips the timeout
            // branch and falls through to the pending-task check.
            DisconnectBean disconnectBean =
                    parcelable instanceof DisconnectBean ? (DisconnectBean) parcelable : null;
            // When the bean reports a timeout, the waiting tasks are flushed and success is
            // returned without calling disconnect.
            if (disconnectBean != null && disconnectBean.getTimeout()) {
                clientConnection.flushWaitingTasks();
                return new Response(
                        request,
                        ApiException.Companion.getSUCCESS_RESULT(),
                        new MessageStringBean("unbind service"),
                        null,
                        8,
                        null
                );
            } else if (clientConnection.getPendingTaskCount() == 0) {
                // The connection is dropped only when no task is pending. For example, a count of
                // 0 disconnects, while a count of 2 falls to the refusal below.
                clientConnection.disconnect();
                return new Response(
                        request,
                        ApiException.Companion.getSUCCESS_RESULT(),
                        new MessageStringBean("unbind service"),
                        null,
                        8,
                        null
                );
            } else {
                // The refusal still carries the request and a message bean, so the caller receives
                // an error result instead of a silent drop.
                return new Response(
                        request,
                        ApiException.Companion.generateApiException(
                                ApiException.SERVICE_ERROR_INTERNAL_ERROR, "task size > 0,cannot disconnect"
                        ),
                        new MessageStringBean("task size > 0,cannot disconnect"),
                        null, 8, null
                );
            }
        } else {
            // Any other message type is passed on unchanged to the rest of the chain.
            return chain.proceed(request);
        }
    }
}
