/*
 * The test sends the notification broadcast with type "2" and checks both of its effects:
 * HTMainActivity is started, and FakeCore receives a server_report_data event with fixed id, click
 * and source fields.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk.keep;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.hihonor.gamecenter.gamesdk.common.framework.data.EventBean;
import com.hihonor.gamecenter.gamesdk.sdk.FakeCore;
import com.ht.adsdk.HTMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** S14 and S11: a notification click opens the app and goes to the core as a click event. */
@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {
    @Test
    public void aClickOpensTheAppAndIsReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FakeCore.install(app);
        // setPackage keeps the broadcast inside this app, and the notification_type extra is what
        // the report's type field echoes below.
        app.sendBroadcast(new Intent("com.hihonor.gamecenter.gcjointsdk.ACTION_NOTIFICATION")
                .setPackage(app.getPackageName()).putExtra("notification_type", "2"));
        // Robolectric delivers broadcasts on the main looper, so the looper is idled before
        // anything is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(HTMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        EventBean event = FakeCore.next("server_report_data");
        assertEquals("8812003403", event.getEventId());
        // type is "2" because it echoes the notification_type extra sent above.
        assertEquals("2", event.getEventMap().get("type"));
        assertEquals("1", event.getEventMap().get("click_type"));
        assertEquals("sdk_core", event.getEventMap().get("report_source"));
    }
}
