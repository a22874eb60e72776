/*
 * Plays a core running in another process. setUp sets the calling pid to one above this process's,
 * serves a 4096-byte package from a local HTTP server, initialises OkDownloadHelper and opens a
 * game activity with ActivityTracker registered. The first test starts a download, reads each
 * server_download_manager step the SDK sends back until both taskStart and success have arrived,
 * then asks for the downloaded file to be installed and checks the install intent and the report
 * event. The second test sends one market-detail jump per resource type and reads the intent the
 * game activity started.
 */
package com.hihonor.gamecenter.gamesdk.sdk.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Process;

import com.hihonor.gamecenter.gamesdk.common.framework.data.DownLoadResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.EventBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.InstallPackageBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.JumpMarketDetailBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.StartDownloadBean;
import com.hihonor.gamecenter.gamesdk.sdk.ActivityTracker;
import com.hihonor.gamecenter.gamesdk.sdk.FakeCore;
import com.hihonor.gamecenter.gamesdk.sdk.download.OkDownloadHelper;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBinder;

/**
 * A core in another process asks the SDK to download a package, install it, and open a market
 * page: each download step goes back to that core, and the pages open over the game.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateClientManagerTest {
    private Application app;
    private HttpServer server;
    private ActivityController<Activity> game;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        FakeCore.install(app);
        OkDownloadHelper.init(app);
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/game.apk", exchange -> {
            exchange.sendResponseHeaders(200, 4096);
            exchange.getResponseBody().write(new byte[4096]);
            exchange.close();
        });
        server.start();
        app.registerActivityLifecycleCallbacks(ActivityTracker.INSTANCE);
        game = Robolectric.buildActivity(Activity.class).setup();
        // The other pid makes the requests come from another process; tearDown resets the binder
        // so later tests see this process again.
        ShadowBinder.setCallingPid(Process.myPid() + 1);
    }

    @After
    public void tearDown() {
        ShadowBinder.reset();
        game.pause().stop().destroy();
        app.unregisterActivityLifecycleCallbacks(ActivityTracker.INSTANCE);
        server.stop(0);
    }

    @Test
    public void aDownloadIsReportedStepByStepAndItsPackageInstalled() throws Exception {
        String url = "http://localhost:" + server.getAddress().getPort() + "/game.apk";
        FakeCore.call("client_start_download", new StartDownloadBean(url, "com.example.update", "download_start"));
        // each step goes to the core on its own call, so they may arrive in any order
        java.util.List<String> states = new java.util.ArrayList<>();
        DownLoadResultBean result = null;
        // Loops until both a start step and a success step have been seen. The success step
        // carries the file path and progress used below, and steps of other states are only
        // recorded.
        while (!states.contains("taskStart") || result == null) {
            DownLoadResultBean step = FakeCore.next("server_download_manager");
            states.add(step.getState());
            if ("success".equals(step.getState())) {
                result = step;
            }
        }
        // The success step reports progress 100 after the whole 4096-byte body has been served.
        assertEquals(100, result.getProgress());

        FakeCore.call("client_install_package_normal", new InstallPackageBean(result.getFilePath(), false));
        // The install intent is started from the game activity, with the package-archive type and
        // a content URI rather than a file path.
        Intent install = shadowOf(game.get()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        // Installing also sends a report event to the core, whose event id is compared as it
        // stands and whose report_from is "2".
        EventBean permission = FakeCore.next("server_report_data");
        assertEquals("8812000502", permission.getEventId());
        assertEquals("2", permission.getEventMap().get("report_from"));
    }

    @Test
    public void eachJumpResourceOpensItsPage() throws Exception {
        FakeCore.call("client_app_market_detail_jump",
                new JumpMarketDetailBean("jump_resource_app_market", "com.example.update", false, null));
        // The app-market resource opens a details link for the package, the game-center resource
        // opens a contents link, and the browser resource opens the URL given in the bean.
        assertEquals("market://details?id=com.example.update", shadowOf(game.get()).getNextStartedActivity().getDataString());
        FakeCore.call("client_app_market_detail_jump",
                new JumpMarketDetailBean("jump_resource_game_center", "com.example.update", false, null));
        assertTrue(shadowOf(game.get()).getNextStartedActivity().getDataString().startsWith("gamecenter://contents?"));
        FakeCore.call("client_app_market_detail_jump",
                new JumpMarketDetailBean("jump_resource_open_browser", "com.example.update", true, "https://localhost/update"));
        assertEquals("https://localhost/update", shadowOf(game.get()).getNextStartedActivity().getDataString());
    }
}
