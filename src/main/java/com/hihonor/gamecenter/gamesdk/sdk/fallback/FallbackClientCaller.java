package com.hihonor.gamecenter.gamesdk.sdk.fallback;

import com.hihonor.gamecenter.gamesdk.common.framework.Interceptor;
import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.dispatch.Dispatcher;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.ICaller;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.IResultCallback;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.Message2;
import com.hihonor.gamecenter.gamesdk.sdk.interceptor.RequestRouter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The game's end of the in-process link to the fallback core: the core's client_* requests (kill
 * process, toast, preferences, dialog activity, account login ...) reach the SDK's RequestRouter,
 * as they do from the companion app over IPC.
 */
public final class FallbackClientCaller extends ICaller.ICallerStub {

    @NotNull
    private final Dispatcher dispatcher = new Dispatcher() {
        @NotNull
        @Override
        public String getName() {
            return "FCDispatcher";
        }

        @NotNull
        @Override
        public List<Interceptor> createInterceptors() {
            List<Interceptor> interceptors = new ArrayList<>();
            interceptors.add(new DisconnectInterceptor());
            interceptors.add(new RequestRouter());
            return interceptors;
        }
    };

    @Override
    public void send(@NotNull Message2 message, @NotNull IResultCallback callBack) {
        dispatcher.dispatch(message, callBack);
    }

    /**
     * The core lets go of an idle client with client_disconnect. As over IPC, that is confirmed
     * only while no request of the game waits for the core; in one process there is no service
     * binding to drop.
     */
    private static final class DisconnectInterceptor implements Interceptor {
        @NotNull
        @Override
        public Response intercept(@NotNull Chain chain) {
            Request request = chain.request();
            if (request != null && "client_disconnect".equals(request.getMessage().getMessageType())) {
                if (FallbackApiManager.INSTANCE.getPendingTaskCount() > 0) {
                    return new Response(request, ApiException.Companion.generateApiException(
                            ApiException.SERVICE_ERROR_INTERNAL_ERROR, "task size > 0,cannot disconnect"),
                            new MessageStringBean("task size > 0,cannot disconnect"), null);
                }
                return new Response(request, ApiException.Companion.getSUCCESS_RESULT(),
                        new MessageStringBean("unbind service"), null);
            }
            return chain.proceed(request);
        }
    }
}
