/*
 * Tests BaseConnectionClient and ApiCallResultReceiver without a real service. The Client subclass
 * only marks itself connecting, and the test hands it an ICaller whose send passes each message
 * straight to an in-process Dispatcher. Tasks made by task() push one line per outcome onto
 * events, and the connection's TaskCallback pushes its own lines, so the assertions read the
 * events in order. One test checks that tasks wait for the caller and onConnected and that each
 * result reaches a handler once; the other checks that onError fails the pending tasks before the
 * connection is told.
 */
package com.hihonor.gamecenter.gamesdk.common.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.dispatch.Dispatcher;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.ICaller;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.IResultCallback;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.Message2;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A client connection sending tasks through an in-process ICaller to a Dispatcher, the way the
 * SDK reaches its core.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionClientTest {

    /**
     * Shared by the task handlers and the connection callback; its blocking poll lets next wait
     * for results that arrive on other threads.
     */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();

    /** The core side: answers "ping" with its body text, "bad" with a parse error, else throws. */
    private final Dispatcher core = new Dispatcher() {
        @Override
        public List<Interceptor> createInterceptors() {
            // One interceptor answers by message type. server_sdk_initiate gets a success with
            // "pong " plus the body text, server_get_version gets a parse-message-body error with
            // no body, and any other type throws, which reaches the task as code -1 with the
            // exception message.
            return Collections.singletonList(chain -> {
                Request request = chain.request();
                MessageStringBean body = request.getMessage().getBundle().getParcelable("msg_body_data");
                switch (request.getMessage().getMessageType()) {
                    case "server_sdk_initiate":
                        return new Response(request, ApiException.Companion.getSUCCESS_RESULT(),
                                new MessageStringBean("pong " + body.getMessage()), null);
                    case "server_get_version":
                        return new Response(request, ApiException.Companion.generateApiException(
                                ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY), null, null);
                    default:
                        throw new IllegalStateException("no handler");
                }
            });
        }
    };

    /**
     * Messages sent on this caller go straight to core.dispatch with their callback.
     */
    private final ICaller caller = ICaller.ICallerStub.asInterface(new ICaller.ICallerStub() {
        @Override
        public void send(Message2 message, IResultCallback callback) {
            core.dispatch(message, callback);
        }
    });

    /** Starts connecting; the test hands in the bound caller, as a service connection would. */
    private final class Client extends BaseConnectionClient {
        Client() {
            // Turns connection failure and success into events.
            super(new TaskCallback() {
                @Override
                public void onFailure(ApiException exception) {
                    events.add("connection failed " + exception.getErrorCode());
                }

                @Override
                public void onConnected() {
                    events.add("connected");
                }
            });
        }

        @Override
        public void doConnect() {
            getConnectionState().setConnecting();
        }

        @Override
        public void doDisconnect() {
        }
    }

    /**
     * Builds a core message of the given type carrying the text, and an ApiTask whose failure,
     * cancel and success handlers each add one event, e.g. "server_sdk_initiate ok pong a".
     */
    private ApiTask<MessageStringBean> task(String type, String text) {
        Message2 message = MessageUtil.INSTANCE.createCoreMessage(RuntimeEnvironment.getApplication(), type,
                new MessageStringBean(text));
        return new ApiTask<>(message, e -> {
            events.add(type + " failed " + e.getErrorCode() + " " + e.getMessage());
            return Unit.INSTANCE;
        }, () -> {
            events.add(type + " canceled");
            return Unit.INSTANCE;
        }, bean -> {
            events.add(type + " ok " + bean.getMessage());
            return Unit.INSTANCE;
        });
    }

    private String next() throws InterruptedException {
        // Waits up to five seconds; returning "nothing" turns a missing event into a readable
        // assertion mismatch.
        String event = events.poll(5, TimeUnit.SECONDS);
        return event == null ? "nothing" : event;
    }

    @Test
    public void tasksWaitForTheLinkAndEachResultReachesOneHandlerOnce() throws Exception {
        Client client = new Client();
        client.execute(task("server_sdk_initiate", "a"));
        // With no caller set, the task stays pending and nothing is reported.
        assertEquals(1, client.getPendingTaskCount());
        assertTrue(events.isEmpty());

        client.setRemoteService(caller);
        // Connecting runs the pending task, after the connected event.
        client.onConnected();
        assertEquals("connected", next());
        assertEquals("server_sdk_initiate ok pong a", next());

        client.execute(task("server_get_version", "b"));
        // A failure Response reaches the failure handler with its code and the generated name as
        // the message.
        assertEquals("server_get_version failed " + ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY
                + " SERVICE_ERROR_PARSE_MESSAGE_BODY", next());
        client.execute(task("server_heartbeat", "c"));
        assertEquals("server_heartbeat failed -1 no handler", next());
        // Finished tasks no longer count as pending.
        assertEquals(0, client.getPendingTaskCount());

        // A second result for the same call is dropped.
        ApiTask<MessageStringBean> once = task("server_sdk_initiate", "d");
        // The receiver is fed two results directly; only the first, a success with body "first",
        // reaches the task.
        ApiCallResultReceiver receiver = new ApiCallResultReceiver(once);
        Bundle bundle = new Bundle();
        bundle.putParcelable("msg_body_data", new MessageStringBean("first"));
        receiver.onResult(ApiException.Companion.getSUCCESS_RESULT(), bundle);
        receiver.onResult(ApiException.Companion.generateApiException(ApiException.FAIL), bundle);
        assertEquals("server_sdk_initiate ok first", next());
        // A 200 ms wait with no event shows that the second result was dropped.
        assertEquals(null, events.poll(200, TimeUnit.MILLISECONDS));
    }

    @Test
    public void anErrorFailsEveryWaitingTaskOnceAndTellsTheConnection() throws Exception {
        Client client = new Client();
        client.execute(task("server_init", "a"));
        client.execute(task("server_heartbeat", "b"));
        // Both tasks are queued, since no caller was set.
        assertEquals(2, client.getPendingTaskCount());

        // A disconnect error fails both tasks in execution order, then reports the same code to
        // the connection's onFailure.
        client.onError(ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_SERVICE_DISCONNECTED));
        assertEquals("server_init failed 307021 ERROR_SERVICE_DISCONNECTED", next());
        assertEquals("server_heartbeat failed 307021 ERROR_SERVICE_DISCONNECTED", next());
        assertEquals("connection failed 307021", next());
        assertEquals(0, client.getPendingTaskCount());

        // With nothing pending, a later error reaches only the connection callback.
        client.onError(ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_BIND_SERVICE));
        assertEquals("connection failed 307020", next());
        assertTrue(events.isEmpty());
    }
}
