/*
 * Runs DownloadManager against a local HTTP server and records each DownloadListener event as a
 * string, so each test checks the order of start, progress and the final event. Before each test,
 * serve fills a 100000-byte body, starts the server on a free port with one path that returns the
 * body and one that answers 404, and initialises OkDownloadHelper; stop shuts the server down.
 * download starts the task and polls until a final event arrives or about ten seconds pass.
 */
package com.hihonor.gamecenter.gamesdk.sdk.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hihonor.gamesdk.okdownload.DownloadTask;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    /**
     * Byte i holds i cast to a byte, so the values repeat every 256 bytes and a shifted or
     * truncated copy fails the array comparison.
     */
    private final byte[] apk = new byte[100_000];
    private HttpServer server;

    @Before
    public void serve() throws IOException {
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        // Port 0 lets the system pick a free port, which download reads back through getAddress
        // when it builds the URL.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/game.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        server.createContext("/missing.apk", exchange -> {
            // A response length of -1 means the server sends no body at all.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        OkDownloadHelper.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void downloadsTheUrlToAFileWithProgress() throws Exception {
        List<String> events = download("/game.apk");
        assertEquals("start", events.get(0));
        // Since the whole body arrives, progress must reach 100 at some point; the event list
        // serves as the failure message.
        assertTrue(events.toString(), events.contains("progress 100"));
        String last = events.get(events.size() - 1);
        assertTrue(last, last.startsWith("success "));
        // The final event is "success " followed by the path, so substring(8) drops that
        // eight-character prefix and the saved file can be compared byte for byte with the served
        // body.
        assertArrayEquals(apk, Files.readAllBytes(new File(last.substring(8)).toPath()));
    }

    @Test
    public void anHttpErrorEndsInError() throws Exception {
        List<String> events = download("/missing.apk");
        // Exactly start and then error: the 404 produces no progress or success events.
        assertEquals("[start, error]", events.toString());
    }

    private List<String> download(String path) throws InterruptedException {
        List<String> events = new ArrayList<>();
        DownloadInfo info = new DownloadInfo();
        info.setUrl("http://localhost:" + server.getAddress().getPort() + path);
        info.setPackageName("com.example.game");
        DownloadManager.getInstance().runDownloadTask(new DownloadListener() {
            @Override
            public void cancel() {
                events.add("cancel");
            }

            @Override
            public void error() {
                events.add("error");
            }

            @Override
            public void success(String filePath) {
                events.add("success " + filePath);
            }

            @Override
            public void progress(DownloadTask task, int progress) {
                events.add("progress " + progress);
            }

            @Override
            public void taskStart(DownloadTask task) {
                events.add("start");
            }
        }, info);
        // The listener hears each event on the main looper, which runs here while the test waits.
        for (int i = 0; i < 1000 && !isFinal(events); i++) {
            // Up to 1000 rounds of 10 ms bound the wait to about ten seconds. If no final event
            // comes, the returned list lacks one and the callers' assertions fail.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return events;
    }

    /**
     * Only error, cancel or a success carrying its path ends the wait; start and progress events
     * never do.
     */
    private static boolean isFinal(List<String> events) {
        if (events.isEmpty()) {
            return false;
        }
        String last = events.get(events.size() - 1);
        return last.equals("error") || last.equals("cancel") || last.startsWith("success ");
    }
}
