/*
 * Drives DownloadClient against DownloadServiceStandIn, installed in the Robolectric app as the
 * download service, along three paths: a download whose progress reaches the client-wide callback
 * and whose file lands in the cache, a package the service does not offer that fails and opens a
 * deep link, and per-package callbacks that hear only their own package. Every client-wide event
 * goes onto one queue, failures as "package code" strings and progress as TransferInfo, and next()
 * reads it with a timeout.
 */
package com.hihonor.gamecenter.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.example.host.DownloadServiceStandIn;
import com.hihonor.gamecenter.download.log.DownloadCommand;
import com.hihonor.gamecenter.download.log.DownloadStatus;
import com.hihonor.gamecenter.download.transfer.DownloadCallback;
import com.hihonor.gamecenter.transfer.download.TransferInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The download client against the companion app's download service (the host's stand-in), as a game drives it.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadClientTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
    private DownloadServiceStandIn service;

    @Before
    public void installTheServiceAndStartTheClient() throws Exception {
        // A fresh process: the client holds no binder yet.
        Field impl = DownloadClient.class.getDeclaredField("impl");
        impl.setAccessible(true);
        // impl is static, so it keeps its value across tests in the same class loader;
        // setAccessible lets reflection write it whatever its access.
        impl.set(null, null);
        service = DownloadServiceStandIn.install(app);
        // register adds the client-wide callback that every test reads through events.
        DownloadClient.instance.init(app, "").register(new DownloadCallback() {
            @Override
            public void onFail(String pkgName, int errorCode) {
                events.add(pkgName + " " + errorCode);
            }

            @Override
            public void onPublish(TransferInfo info) {
                events.add(info);
            }
        });
    }

    @Test
    public void aCommandReachesTheServiceAndItsProgressReachesTheCallback() throws Exception {
        File apk = DownloadServiceStandIn.packageFile(app, "other.apk", 40 * 1024);
        service.offer("com.example.other", apk);

        DownloadClient.instance.sendDownloadCommand("com.example.other", DownloadCommand.AUTO, "{\"from\":\"test\"}", true);

        // The first event must be WAITING; after it progress may only grow until a NONE state ends
        // the download at 100.
        TransferInfo info = next();
        assertEquals(DownloadStatus.WAITING.getStatus(), info.getState());
        int progress = 0;
        while ((info = next()).getState() != DownloadStatus.NONE.getStatus()) {
            assertTrue(info.getProgress() >= progress);
            progress = info.getProgress();
        }
        assertEquals("com.example.other", info.getPkgName());
        assertEquals(100, info.getProgress());
        // The copy under the cache's gcdownloads folder must match the offered file in size.
        assertEquals(apk.length(), new File(app.getCacheDir(), "gcdownloads/com.example.other.apk").length());
    }

    @Test
    public void aPackageTheServiceCannotDownloadOpensTheStoresDeepLink() throws Exception {
        DownloadClient.instance.sendDownloadCommand("com.example.missing", DownloadCommand.AUTO, "", false);

        assertEquals("com.example.missing " + DownloadServiceStandIn.ERROR_NOT_OFFERED, events.poll(5, TimeUnit.SECONDS));
        // After the failure the client is expected to start a view intent whose data string is the
        // exact link below, built from the package name.
        Intent deepLink = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, deepLink.getAction());
        assertEquals("gamecenter://contents?pageid=1002&apkname=com.example.missing"
                + "&thirdsourceid=com.example.missing&autodownload=1", deepLink.getDataString());
    }

    @Test
    public void aCallbackRegisteredForAPackageHearsThatPackageAloneAndTheClientWideOneHearsBoth() throws Exception {
        BlockingQueue<Object> first = new LinkedBlockingQueue<>();
        BlockingQueue<Object> second = new LinkedBlockingQueue<>();
        // Offering both packages first lets each PAUSE name its package, so the callback
        // registered on its return is tied to that package.
        for (String pkg : new String[] {"com.example.first", "com.example.second"}) {
            service.offer(pkg, DownloadServiceStandIn.packageFile(app, pkg + ".apk", 20 * 1024));
            // A pause before any download names the package without starting it.
            DownloadClient.instance.sendDownloadCommand(pkg, DownloadCommand.PAUSE, "", false)
                    .register(new DownloadCallback() {
                        @Override
                        public void onFail(String pkgName, int errorCode) {
                        }

                        @Override
                        public void onPublish(TransferInfo info) {
                            (pkg.endsWith("first") ? first : second).add(info);
                        }
                    });
        }
        // Both downloads start only once both callbacks are in place, so no event is missed.
        DownloadClient.instance.sendDownloadCommand("com.example.first", DownloadCommand.AUTO, "", false);
        DownloadClient.instance.sendDownloadCommand("com.example.second", DownloadCommand.AUTO, "", false);

        // lastPackage follows each queue to its NONE event, checking that every event names one
        // package.
        assertEquals("com.example.first", lastPackage(first));
        assertEquals("com.example.second", lastPackage(second));
        // Meanwhile the client-wide callback must have seen both downloads end, in either order.
        Set<String> finished = new HashSet<>();
        while (finished.size() < 2) {
            TransferInfo info = next();
            if (info.getState() == DownloadStatus.NONE.getStatus()) {
                finished.add(info.getPkgName());
            }
        }
        assertEquals(new HashSet<>(Arrays.asList("com.example.first", "com.example.second")), finished);
    }

    /** Follows one download's events to its end; each of them names the package that it returns. */
    private static String lastPackage(BlockingQueue<Object> queue) throws InterruptedException {
        // poll returns null after 5 s without an event, and getPkgName then fails the test.
        TransferInfo info = (TransferInfo) queue.poll(5, TimeUnit.SECONDS);
        String pkg = info.getPkgName();
        while (info.getState() != DownloadStatus.NONE.getStatus()) {
            info = (TransferInfo) queue.poll(5, TimeUnit.SECONDS);
            assertEquals(pkg, info.getPkgName());
        }
        return pkg;
    }

    private TransferInfo next() throws InterruptedException {
        Object event = events.poll(5, TimeUnit.SECONDS);
        // A failure string or a timeout fails here, with the event shown in the message.
        assertTrue(String.valueOf(event), event instanceof TransferInfo);
        return (TransferInfo) event;
    }
}
