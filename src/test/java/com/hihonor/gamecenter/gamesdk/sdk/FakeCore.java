package com.hihonor.gamecenter.gamesdk.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;

import com.hihonor.gamecenter.gamesdk.common.framework.Interceptor;
import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.InitParamsBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.dispatch.Dispatcher;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.ICaller;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.IResultCallback;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.Message2;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import kotlin.Unit;

/**
 * The companion app's core service as the tests see it: a Dispatcher behind an ICaller binder,
 * bound for the core's component. It records each server_* request, answers it from a table
 * (success with "ok" by default), and keeps the SDK's own caller that server_connect hands in, to
 * send client_* requests back. The SDK's connection is static, so this is too.
 */
public final class FakeCore {
    public static final ComponentName SERVICE =
            new ComponentName("com.hihonor.id", "com.hihonor.gamecenter.gamesdk.core.service.GameService");
    public static final Map<String, Function<Request, Response>> answers = new ConcurrentHashMap<>();
    private static final BlockingQueue<Message2> received = new LinkedBlockingQueue<>();
    private static volatile ICaller client;

    private static final Dispatcher core = new Dispatcher() {
        @Override
        public List<Interceptor> createInterceptors() {
            return Collections.singletonList(chain -> {
                Request request = chain.request();
                Message2 message = request.getMessage();
                message.getBody().setClassLoader(FakeCore.class.getClassLoader());
                if ("server_connect".equals(message.getMessageType())) {
                    client = ICaller.ICallerStub.asInterface(message.getBody().getBinder("msg_body_data"));
                } else {
                    received.add(message);
                }
                Function<Request, Response> answer = answers.get(message.getMessageType());
                return answer != null ? answer.apply(request)
                        : new Response(request, ApiException.Companion.getSUCCESS_RESULT(), new MessageStringBean("ok"), null);
            });
        }
    };

    private static final ICaller.ICallerStub binder = new ICaller.ICallerStub() {
        @Override
        public void send(Message2 message, IResultCallback callback) {
            core.dispatch(message, callback);
        }
    };

    private FakeCore() {
    }

    /** Binds the core for this test's application, with an empty record and answer table. */
    public static void install(Application app) {
        received.clear();
        answers.clear();
        AppContextProvider.INSTANCE.setAppContext(app);
        shadowOf(app).setComponentNameAndServiceForBindService(SERVICE, binder);
        shadowOf(app).declareActionUnbindable("com.hihonor.android.mms.CHANNEL_SERVICE");
    }

    public static Response answer(Request request, Parcelable body) {
        return new Response(request, ApiException.Companion.getSUCCESS_RESULT(), body, null);
    }

    /**
     * Runs ApiManager.startInit, the core answering server_init with a success that carries this
     * token, countdown and heartbeat interval, and returns once the result is applied.
     */
    public static void init(String token, Long remainSeconds, int frequency) throws InterruptedException {
        answers.put("server_init", request -> answer(request, new ResultBean("init ok", remainSeconds, frequency, token,
                true, false, false, false, 0, false, "union", null, ApiException.Companion.getSUCCESS_RESULT(), false, null)));
        BlockingQueue<String> done = new LinkedBlockingQueue<>();
        ApiManager.INSTANCE.startInit(AppContextProvider.INSTANCE.getSAppContext(),
                new InitParamsBean(false, "app", "", false, 20015301, "", "", false, false, false, false, 0, false, false, 0),
                e -> Unit.INSTANCE, message -> {
                    done.add(message);
                    return Unit.INSTANCE;
                });
        long deadline = System.currentTimeMillis() + 5000;
        while (done.poll(20, TimeUnit.MILLISECONDS) == null) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("init got no result");
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The types of the requests the core got so far and not yet taken, after a short wait. */
    public static List<String> drain() throws InterruptedException {
        Thread.sleep(200);
        List<String> types = new ArrayList<>();
        for (Message2 message; (message = received.poll()) != null; ) {
            types.add(message.getMessageType());
        }
        return types;
    }

    /** Waits until the condition holds, running the main looper meanwhile. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
        }
    }

    /** The next request of this type the core gets, running the main looper (50 ms a step) while it waits. */
    public static <T extends Parcelable> T next(String type) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Message2 message = received.poll(20, TimeUnit.MILLISECONDS);
            if (message != null && type.equals(message.getMessageType())) {
                return message.getBody().getParcelable("msg_body_data");
            }
        }
        throw new AssertionError("the core got no " + type);
    }

    /** Sends a client_* request on the SDK's caller, as the core does; its answer comes on the queue. */
    public static BlockingQueue<Object[]> send(String type, Parcelable body) throws Exception {
        if (client == null) {
            ApiManager.INSTANCE.sdkInitiate();
            next("server_sdk_initiate");
        }
        BlockingQueue<Object[]> results = new LinkedBlockingQueue<>();
        client.send(MessageUtil.INSTANCE.createCoreMessage(AppContextProvider.INSTANCE.getSAppContext(), type, body),
                new IResultCallback.ResultCallbackStub() {
                    @Override
                    public void onResult(ApiException apiException, Bundle bundle) {
                        bundle.setClassLoader(FakeCore.class.getClassLoader());
                        results.add(new Object[]{apiException, bundle.get("msg_body_data")});
                    }
                });
        return results;
    }

    /** The answer on the queue: its ApiException, then its body; the main looper runs meanwhile. */
    public static Object[] await(BlockingQueue<Object[]> results) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Object[] result = results.poll(20, TimeUnit.MILLISECONDS);
            if (result != null) {
                return result;
            }
        }
        throw new AssertionError("no answer");
    }

    public static Object[] call(String type, Parcelable body) throws Exception {
        return await(send(type, body));
    }
}
