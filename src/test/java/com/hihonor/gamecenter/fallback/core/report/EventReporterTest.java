/*
 * Checks that events from a session's tracker reach the analytics instance held by
 * AnalyticsHolder, and only after analytics is initialised and the session has user-click init
 * set. setUp builds a session with that flag on. Each test initialises reporting through
 * ReporterInitializer, pauses the session and reports through its tracker. awaitEvent then polls
 * one channel of the held instance until an event with the given id appears. tearDown unregisters
 * the tracker and clears the held instance, so the next test starts without analytics.
 */
package com.hihonor.gamecenter.fallback.core.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Process;

import com.hihonor.gamecenter.fallback.core.AppContextHolder;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.sdk.AppContextProvider;
import com.hihonor.gamecenter.gamesdk.sdk.fallback.FallbackClientCaller;
import com.hihonor.hianalytics.process.HiAnalyticsInstance;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Events of a session's tracker reach the analytics instance once analytics and the session are ready.
 */
@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {
    private Application app;
    private Session session;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.INSTANCE.init(app);
        AppContextProvider.INSTANCE.setSAppContext(app);
        session = new Session(app.getPackageName(), Process.myUid(), Process.myPid(), new FallbackClientCaller());
        session.setUserClickInit(true);
    }

    @After
    public void tearDown() {
        session.getTracker().unregister();
        // Clearing the held instance makes a later test see no events until it calls initialize
        // itself.
        AnalyticsHolder.INSTANCE.setInstance(null);
    }

    @Test
    public void aLoginEventReachesBothChannelsWithTheSessionFields() throws InterruptedException {
        ReporterInitializer.initialize(true);
        session.pause();

        session.getTracker().reportLoginType(4);

        // The same login event is expected on channel 0 with the session fields, and on channel 1
        // by its id.
        HiAnalyticsInstance.Event event = awaitEvent(0, "8812000029");
        // The login type 4 passed to reportLoginType arrives in the event map as the string "4".
        assertEquals("4", event.eventMap.get("login_type"));
        assertEquals(app.getPackageName(), event.eventMap.get("pkg"));
        assertEquals("sdk_fallback", event.eventMap.get("report_source"));
        assertEquals("8812000029", awaitEvent(1, "8812000029").eventId);
    }

    @Test
    public void eventsWaitInTheCacheUntilAnalyticsAndTheUserClickedInit() throws InterruptedException {
        // The flag is turned off first, so the reported event has to wait in the cache.
        session.setUserClickInit(false);
        session.pause();
        session.getTracker().reportLoginFlagOnly();
        // The two sleeps give background reporting time to run. That way the empty check below
        // shows the event was held back, not merely still on its way.
        Thread.sleep(200);
        ReporterInitializer.initialize(true);
        Thread.sleep(200);
        // Channel 0 is still empty although analytics is initialised, because user-click init is
        // off.
        assertTrue(AnalyticsHolder.INSTANCE.getInstance().getReportedEvents(0).isEmpty());

        session.setUserClickInit(true);
        // Once the flag is on, refresh is called, and the cached event is then expected on channel
        // 0.
        session.getTracker().refresh();

        assertEquals("8812000007", awaitEvent(0, "8812000007").eventId);
    }

    private static HiAnalyticsInstance.Event awaitEvent(int channel, String eventId) throws InterruptedException {
        // 200 polls spaced 20 ms apart give about four seconds. A null instance counts as "no
        // events yet" rather than as a failure.
        for (int i = 0; i < 200; i++) {
            HiAnalyticsInstance instance = AnalyticsHolder.INSTANCE.getInstance();
            List<HiAnalyticsInstance.Event> events = instance == null ? List.of() : instance.getReportedEvents(channel);
            for (HiAnalyticsInstance.Event event : events) {
                if (event.eventId.equals(eventId)) {
                    return event;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("event " + eventId + " not reported on channel " + channel);
    }
}
