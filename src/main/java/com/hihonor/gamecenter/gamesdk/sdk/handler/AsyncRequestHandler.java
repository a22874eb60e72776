package com.hihonor.gamecenter.gamesdk.sdk.handler;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;

import java.util.concurrent.CountDownLatch;

import org.jetbrains.annotations.NotNull;

/**
 * A handler whose answer comes later, from a callback. handle blocks the dispatcher's worker
 * thread until handleRequest reports back, so handleRequest must call onResponse on every path.
 */
public abstract class AsyncRequestHandler implements RequestHandler {

    private volatile Response response;
    private final CountDownLatch latch = new CountDownLatch(1);

    public abstract void handleRequest(@NotNull Request request, @NotNull ResponseCallback callback);

    @Override
    @NotNull
    public Response handle(@NotNull Request request) {
        try {
            request.getDispatcher().getExecutor().execute(() -> handleRequest(request, result -> {
                response = result;
                latch.countDown();
            }));
            latch.await();
            return response;
        } catch (Throwable e) {
            // An interrupted wait or a rejected task becomes an error answer with code -1.
            return new Response(request, ApiException.Companion.generateApiException(-1, String.valueOf(e.getMessage())), null, null);
        }
    }

    public interface ResponseCallback {
        void onResponse(@NotNull Response response);
    }
}
