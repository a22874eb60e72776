/*
 * Tests two parts of the download-install side: ListenerDispatcher handing a service event to each
 * registered listener on the main thread, and RequestIdGenerator building request ids from a
 * cached install UUID. The dispatcher's listener list is static, so it is cleared after each test
 * under the same lock the test holds to add to it.
 */
package com.hihonor.gamecenter.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.hihonor.dlinstall.cache.PrefsHolder;
import com.hihonor.dlinstall.cache.RequestIdGenerator;
import com.hihonor.dlinstall.cache.UuidCache;
import com.hihonor.dlinstall.listener.DownloadListenerStub;
import com.hihonor.dlinstall.listener.IDlInstallListener;
import com.hihonor.dlinstall.listener.ListenerDispatcher;
import com.hihonor.gamecenter.gamesdk.download.DownloadListenerBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The download-install service's side of the SDK: its events fanned out to the registered listeners, and the ids of
 * its requests.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadInstallListenerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> heard = new ArrayList<>();

    @After
    public void unregister() {
        synchronized (ListenerDispatcher.INSTANCE) {
            ListenerDispatcher.listeners.clear();
        }
    }

    @Test
    public void anEventReachesEveryRegisteredListenerOnTheMainThread() throws Exception {
        synchronized (ListenerDispatcher.INSTANCE) {
            ListenerDispatcher.listeners.add(listener("first"));
            ListenerDispatcher.listeners.add(listener("second"));
        }
        // Wrapping the dispatcher's stub in a proxy sends the call through the binder interface,
        // the way the service's calls arrive.
        IDlInstallListener service = new IDlInstallListener.ListenerStubBase.Proxy(
                new DownloadListenerStub(ListenerDispatcher.INSTANCE));
        // The listeners get the channel as the id, then the package and error code; no message is
        // set, so they get "unknown".
        Bundle event = new Bundle();
        event.putString("key_package_name", "com.example.other");
        event.putInt("key_channel", 2);
        event.putInt("key_error_code", 7);
        // The service calls from its own thread.
        Thread binderThread = new Thread(() -> {
            try {
                service.handleDownloadFail(event);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        binderThread.start();
        binderThread.join();
        // When the calling thread has returned no listener has run yet, so delivery is posted to
        // the main looper rather than made on the caller.
        assertTrue(heard.isEmpty());

        // Running the main looper delivers to both listeners in registration order, each on the
        // main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("first 2 com.example.other 7 unknown on main", "second 2 com.example.other 7 unknown on main"),
                heard);
    }

    @Test
    public void aRequestIdIsTheInstallsUuidThePackageTheDirectionAndTheTime() {
        // A fresh install: nothing cached yet.
        UuidCache.uuid = null;
        // With both caches cleared the generator must create and store a new UUID.
        PrefsHolder.prefs = null;
        long before = System.currentTimeMillis();
        // Kotlin's $default entry: mask 4 leaves the third argument at its default, which the id
        // shows as -1.
        String id = RequestIdGenerator.createId$default(RequestIdGenerator.INSTANCE, app, "com.example.other", 0, 4);
        String[] parts = id.split("_");
        assertEquals(4, parts.length);
        assertTrue(parts[0].matches("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}"));
        // The UUID must also be stored in the prefs file under KYE_UUID.
        assertEquals(parts[0], app.getSharedPreferences("download_install_cache", Context.MODE_PRIVATE)
                .getString("KYE_UUID", null));
        assertEquals("com.example.other", parts[1]);
        assertEquals("-1", parts[2]);
        assertTrue(Long.parseLong(parts[3]) >= before);

        String next = RequestIdGenerator.createId$default(RequestIdGenerator.INSTANCE, app, "com.example.other", 1, 0);
        // A second id reuses the cached UUID and takes the direction 1, passed as given with mask
        // 0.
        assertTrue(next.startsWith(parts[0] + "_com.example.other_1_"));
    }

    private DownloadListenerBase listener(String name) {
        return new DownloadListenerBase() {
            @Override
            public void onDownloadFail(int id, String pkgName, int errorCode, String errorMsg) {
                heard.add(name + " " + id + " " + pkgName + " " + errorCode + " " + errorMsg + " "
                        + (Looper.myLooper() == Looper.getMainLooper() ? "on main" : "off main"));
            }
        };
    }
}
