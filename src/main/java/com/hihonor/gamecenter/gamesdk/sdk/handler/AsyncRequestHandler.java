package com.hihonor.gamecenter.gamesdk.sdk.handler;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;

import java.util.concurrent.CountDownLatch;

import org.jetbrains.annotations.NotNull;

/**
 * A handler whose answer comes later, from a callback on any thread. handle runs handleRequest on
 * the dispatcher's worker thread and blocks it until the answer comes, so handleRequest must call
 * onResponse on every path that returns normally (the dispatcher answers one that throws).
 */
public abstract class AsyncRequestHandler implements RequestHandler {

    private volatile Response response;
    private final CountDownLatch latch = new CountDownLatch(1);

    public abstract void handleRequest(@NotNull Request request, @NotNull ResponseCallback callback);

    @Override
    @NotNull
    public Response handle(@NotNull Request request) {
        handleRequest(request, result -> {
            response = result;
            latch.countDown();
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            return new Response(request, ApiException.Companion.generateApiException(-1, "interrupted"), null, null);
        }
        return response;
    }

    public interface ResponseCallback {
        void onResponse(@NotNull Response response);
    }
}
