/*
 * Runs ApiClient.postForm against a local JDK HttpServer with three endpoints: one that records
 * the form and signature header and answers code 0, one that answers a nonzero code, and one that
 * returns HTTP 500. Each test points AdConfigHolder.apiHost at the server and installs a fresh
 * client, and post turns the asynchronous callback into a string to assert on.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ht.adsdk.core.config.AdConfigHolder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private HttpServer server;
    private final Map<String, String> seen = new HashMap<>();

    @Before
    public void startTheBackEnd() throws IOException {
        // Port 0 lets the system pick a free port, which is read back for apiHost.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/ok", exchange -> {
            seen.put("form", new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            seen.put("signature", exchange.getRequestHeaders().getFirst("X-Up-Signature"));
            reply(exchange, 200, "{\"code\":0,\"data\":{\"id\":7}}");
        });
        server.createContext("/refused", exchange -> reply(exchange, 200, "{\"code\":3,\"msg\":\"no\"}"));
        server.createContext("/broken", exchange -> reply(exchange, 500, "down"));
        server.start();
        AdConfigHolder.apiHost = "http://localhost:" + server.getAddress().getPort();
        // A fresh instance replaces the singleton, so no client from an earlier test stays in use.
        ApiClient.INSTANCE = new ApiClient();
        ApiClient.getInstance().initClient();
    }

    @After
    public void stopTheBackEnd() {
        server.stop(0);
    }

    @Test
    public void postFormSucceedsOnlyOnHttp200WithBodyCode0() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("level", 3);
        assertEquals("ok:{\"id\":7}", post("/ok", params));
        assertTrue(seen.get("form"), seen.get("form").contains("level=3"));
        assertTrue(seen.get("form"), seen.get("form").contains("appId=example-game"));
        // Only the signature header's length is checked, not its value.
        assertEquals(64, seen.get("signature").length());

        assertEquals("fail:{\"code\":3,\"msg\":\"no\"}", post("/refused", new HashMap<>()));
        // On a non-200 status the failure message is the HTTP reason phrase, not the body.
        assertEquals("fail:Internal Server Error", post("/broken", new HashMap<>()));
        server.stop(0);
        // With the server stopped the request fails at the connection and must still reach
        // onFailure.
        assertTrue(post("/ok", new HashMap<>()).startsWith("fail:"));
    }

    private static String post(String path, Map<String, Object> params) throws InterruptedException {
        BlockingQueue<String> answers = new ArrayBlockingQueue<>(2);
        ApiClient.getInstance().postForm(path, params, new ResultCallback() {
            @Override
            public void onSuccess(String m) {
                answers.add("ok:" + m);
            }

            @Override
            public void onFailure(String m) {
                answers.add("fail:" + m);
            }
        });
        // poll gives null if neither callback runs within 10 s, which then fails the comparing
        // assertion.
        return answers.poll(10, TimeUnit.SECONDS);
    }

    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
