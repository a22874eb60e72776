/*
 * Accepts IPC messages, moves each one onto a cached thread pool, runs it through a chain of
 * interceptors supplied by the subclass, and reports the outcome to the caller's result callback.
 * dispatch captures the caller's uid and pid into a Request on the incoming thread. runChain then
 * builds a fresh linked list of InterceptorChain links for that request over the shared, lazily
 * filled interceptor list. Whatever the chain returns or throws is turned into an ApiException
 * plus a Bundle and passed to onResult once for each message that came with a callback.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.dispatch;

import android.os.Binder;
import android.os.Bundle;

import com.hihonor.gamecenter.gamesdk.common.framework.Interceptor;
import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.IResultCallback;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.Message2;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.log.GcipcLogger;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 调用者投递消息的载体,核心逻辑载体,责任链
 */
public abstract class Dispatcher {
    @NotNull
    private final String name = "Dispatcher";

    /**
     * Cached pool, so concurrent requests each get a thread, and idle threads are reused instead
     * of being created per request.
     */
    @NotNull
    private final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Called lazily from runChain on a pool thread, not at construction, so subclasses may depend
     * on state set up after the constructor.
     */
    @NotNull
    public abstract List<Interceptor> createInterceptors();

    /**
     * Filled from createInterceptors by the first request that finds it empty; if that call also
     * returns an empty list, later requests call it again.
     */
    @NotNull
    private List<? extends Interceptor> interceptors = CollectionsKt.emptyList();

    /**
     * A null callback means there is nowhere to reply, so the message is dropped. A null message
     * is answered at once on the calling thread with error code 2 and an empty Bundle.
     */
    public final void dispatch(@Nullable Message2 message, @Nullable IResultCallback callback) {
        if (callback == null) {
            return;
        } else if (message == null) {
            try {
                ApiException apiException = ApiException.Companion.generateApiException(2);
                callback.onResult(apiException, new Bundle());
            } catch (Throwable throwable) {
                GcipcLogger.INSTANCE.info(this.getName(), String.valueOf(throwable));
            }
        } else {
            // Binder.getCallingUid and getCallingPid report the remote caller only on the thread
            // handling the incoming transaction, so they are read here, before the work moves to a
            // pool thread where they would report this process.
            Request request = new Request(message, callback, Binder.getCallingUid(), Binder.getCallingPid(), this);
            this.executor.execute(() -> executeRequest(Dispatcher.this, request));
        }

    }


    @NotNull
    public String getName() {
        return this.name;
    }

    @NotNull
    public final ExecutorService getExecutor() {
        return this.executor;
    }

    private static final void executeRequest(Dispatcher this$0, Request $request) {
        this$0.runChain($request);
    }

    private final void runChain(Request request) {
        InterceptorChain chain = new InterceptorChain();
        chain.setRequest(request);
        if (this.interceptors.isEmpty()) {
            this.interceptors = this.createInterceptors();
        }

        // each link holds one interceptor and hands over to the next link; the last link is empty
        InterceptorChain tempChain = chain;
        // With interceptors A and B this builds link0(A) -> link1(B) -> link2(empty), so proceed
        // on link0 runs A with link1, and reaching link2 yields the error response.
        for (Interceptor interceptor : this.interceptors) {
            tempChain.setInterceptor(interceptor);
            InterceptorChain next = new InterceptorChain();
            tempChain.setNext(next);
            tempChain = tempChain.next;

        }



        GcipcLogger.INSTANCE.debug(this.getName(), request.getMessage().getMessageType() + " start");
        Response response;
        ApiException apiException = null;

        // Any Throwable from the chain becomes an ApiException with code -1 carrying the
        // throwable's message, or the text "null" when it has none, and the reply Bundle stays
        // empty.
        try {
            response = chain.proceed(request);
        } catch (Throwable throwable) {
            String errorMessage = String.valueOf(throwable.getMessage());
            apiException = ApiException.Companion.generateApiException(-1, errorMessage);
            response = null;
        }

        Bundle bundle = new Bundle();
        // The response's own Bundle is sent as it is; otherwise its body is wrapped under the key
        // msg_body_data. In both cases the response's ApiException replaces the earlier value.
        if (null != response) {
            ApiException responseException = response.getApiException();
            if (null != response.getBundle()) {
                Bundle responseBundle = response.getBundle();
                bundle = responseBundle == null ? new Bundle() : responseBundle;
            } else {
                bundle = new Bundle();
                bundle.putParcelable("msg_body_data", response.getBody());
            }

            apiException = responseException;
        }

        // Failures delivering the result, such as a RemoteException from a proxy callback, are
        // only logged; the request ends here either way.
        try {
            GcipcLogger.INSTANCE.debug(this.getName(), request.getMessage().getMessageType() + " end");
            request.getCallback().onResult(apiException, bundle);
        } catch (Throwable throwable) {
            GcipcLogger.INSTANCE.info(this.getName(), String.valueOf(throwable));
        }
    }

    /**
     * One link: the interceptor to run, and the next link, which is the Interceptor.Chain handed
     * to that interceptor.
     */
    public static final class InterceptorChain implements Interceptor.Chain {
        @Nullable
        private InterceptorChain next;
        @Nullable
        private Interceptor interceptor;
        @Nullable
        private Request request;

        public final void setNext(@Nullable InterceptorChain interceptorChain) {
            this.next = interceptorChain;
        }

        @Nullable
        public final InterceptorChain getNext() {
            return this.next;
        }

        public final void setInterceptor(@Nullable Interceptor interceptor) {
            this.interceptor = interceptor;
        }

        public final void setRequest(@Nullable Request request) {
            this.request = request;
        }

        @Override
        @Nullable
        public Request request() {
            return this.request;
        }

        @Override
        @NotNull
        public Response proceed(@Nullable Request request) {
            Response response;
            // The request is stored on the next link first, so the interceptor can read it through
            // request() on the link it receives and pass it on by calling proceed there.
            if (this.interceptor != null && this.next != null) {
                InterceptorChain next = this.next;
                next.request = request;
                Interceptor interceptor = this.interceptor;
                InterceptorChain next1 = this.next;
                response = interceptor.intercept(next1);
            } else {
                ApiException apiException = ApiException.Companion.generateApiException(2, "next chain is null");
                response = new Response(request, apiException, null, null, 12, null);
            }

            return response;
        }

        public InterceptorChain() {
        }
    }
}
