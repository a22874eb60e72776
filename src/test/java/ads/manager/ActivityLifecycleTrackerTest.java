/*
 * Robolectric tests of how the ad manager follows the game's main activity: its enter and exit
 * callbacks, the monitor timer, the banner ad and the music across the lifecycle, and when the
 * foreground callback fires after a return from the background. Each test starts from a terminated
 * manager with HTMonitor's static counters reset, and records every callback in events so their
 * order can be asserted.
 */
package ads.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ht.adsdk.core.config.AdConfigHolder;
import com.ht.adsdk.core.config.HTMonitor;
import com.ht.adsdk.core.music.MusicPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import ads.BannerAd;
import app.AdSdkManager;
import listener.ActivityAdListener;

@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleTrackerTest {
    public static class GameActivity extends Activity {
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final AdSdkManager manager = AdSdkManager.getInstance();
    private final List<String> events = new ArrayList<>();

    @Before
    public void startTheManagerWithGameActivityAsMain() {
        // The manager, the music player and HTMonitor's fields are process-wide, so what an
        // earlier test left must be cleared before init runs again.
        HTMonitor.startedCount.set(0);
        HTMonitor.lastShowTime = 0;
        manager.terminate();
        MusicPlayer.getInstance().release();
        // Set before init, so GameActivity is the main class when the manager and its tracker
        // start.
        AdConfigHolder.mainClassName = GameActivity.class.getName();
        manager.init(app, new ActivityAdListener() {
            @Override
            public void onActivityEnter(Activity activity) {
                events.add("enter");
            }

            @Override
            public void onActivityExit(Activity activity) {
                events.add("exit");
            }
        });
        // Replaced after init, so foreground events land in the same list as enter and exit.
        manager.lifecycleTracker.foregroundListener = activity -> events.add("foreground");
    }

    @Test
    public void theMainActivityDrivesTheSlotsAndTheTimer() {
        manager.bannerAd = new BannerAd();
        // The shipped raw resource ht_music, as MediaPlayer.create names it: a 0.5 s tone
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/"
                + app.getResources().getIdentifier("ht_music", "raw", app.getPackageName())),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        // setup() runs create, start and resume; one enter then one foreground is expected, with
        // the timer running, a session start time set and the music playing.
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        assertEquals(List.of("enter", "foreground"), events);
        assertNotNull(manager.monitorTimer);
        assertTrue(HTMonitor.sessionStartTime > 0);
        assertTrue(MusicPlayer.getInstance().player.isPlaying());

        game.pause();
        assertTrue(manager.bannerAd.paused);
        assertFalse(MusicPlayer.getInstance().player.isPlaying());
        game.resume();
        assertFalse(manager.bannerAd.paused);
        assertTrue(MusicPlayer.getInstance().player.isPlaying());
        // Destroying the main activity is expected to tear everything down: banner destroyed,
        // timer and player nulled, and exit as the last event.
        game.pause().stop().destroy();
        assertTrue(manager.bannerAd.destroyed);
        assertNull(manager.monitorTimer);
        assertNull(MusicPlayer.getInstance().player);
        assertEquals("exit", events.get(events.size() - 1));
    }

    @Test
    public void foregroundFiresOnlyAfterTheBackgroundThreshold() {
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        // Drops the enter and foreground of the first start, so only returns from the background
        // are counted.
        events.clear();
        // off Wi-Fi: 10 s
        backgroundFor(game, 9_000);
        // Of the 9 s and 11 s absences, only the 11 s one passes the 10 s off-Wi-Fi threshold,
        // giving one foreground.
        backgroundFor(game, 11_000);
        assertEquals(List.of("foreground"), events);

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        events.clear();
        // Wi-Fi before any ad was shown: 1 s; after one: 15 s
        backgroundFor(game, 2_000);
        // An ad shown just now moves the Wi-Fi threshold from 1 s to 15 s: the 2 s return before
        // it fired, 12 s adds nothing and 16 s adds the second foreground.
        HTMonitor.lastShowTime = System.currentTimeMillis();
        backgroundFor(game, 12_000);
        backgroundFor(game, 16_000);
        assertEquals(List.of("foreground", "foreground"), events);
    }

    private void backgroundFor(ActivityController<GameActivity> game, long millis) {
        game.pause().stop();
        // Moves the recorded background time back by millis, so the return looks that long after
        // the stop without the test waiting.
        HTMonitor.backgroundTime -= millis;
        game.restart().resume();
    }
}
