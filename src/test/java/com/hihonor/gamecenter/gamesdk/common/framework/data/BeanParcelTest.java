/*
 * Checks that a ResultBean and an EventBean in a Message2 body come back the same after the
 * message is written to a Parcel and read back through Message2.CREATOR.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import com.hihonor.gamecenter.gamesdk.common.framework.ipc.Message2;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;

import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BeanParcelTest {

    /**
     * Writes the message, rewinds to position 0 so reading starts at the first byte, and rebuilds
     * it; the finally block recycles the parcel even when reading throws.
     */
    private static Message2 acrossTheBinder(Message2 message) {
        Parcel parcel = Parcel.obtain();
        try {
            message.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Message2.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void beansInAMessageBodySurviveTheParcel() {
        // The bean includes a nested ApiException and a null final argument, so both pass through
        // the parcel.
        ResultBean result = new ResultBean("{\"openid\":\"o1\"}", 120L, 300, "token", true, false, true, false, 2,
                true, "union", "{}", new ApiException(307004, "night"), Boolean.TRUE, null);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("report_source", "sdk_core");
        map.put("step", "1");
        // LinkedHashMap keeps the two entries in insertion order.
        EventBean event = new EventBean("init", map, true);

        Message2 sent = MessageUtil.INSTANCE.createCoreMessage(RuntimeEnvironment.getApplication(), "server_init", result);
        // The event sits in the same body beside msg_body_data, so both travel in one parcel.
        sent.getBody().putParcelable("event", event);
        Message2 received = acrossTheBinder(sent);

        assertEquals("server_init", received.getMessageType());
        Bundle body = received.getBody();
        // ApiException has no equals; its text shows the code and the message.
        assertEquals(result.toString(), body.getParcelable("msg_body_data", ResultBean.class).toString());
        // EventBean is compared with equals.
        assertEquals(event, body.getParcelable("event", EventBean.class));
    }
}
