/*
 * Tests AnnouncementDialogHelper and ActivityDialogHelper on built config responses, using the
 * session, shownDialog and idle of BizTestBase, plus DeepLinkHelper.addSourceInfoToUrl and
 * DateUtil.daysSince. Each helper reports first through onResult whether it will show a dialog,
 * then onComplete once that dialog is closed. A second run of the same config after closing checks
 * the shield-days and daily-limit rules.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.net.Uri;
import android.widget.CheckBox;

import com.hihonor.gamecenter.fallback.core.bean.ActivitiesConfig;
import com.hihonor.gamecenter.fallback.core.bean.AnnouncementsConfig;
import com.hihonor.gamecenter.fallback.core.bean.GetActivitiesConfigResp;
import com.hihonor.gamecenter.fallback.core.bean.GetAnnouncementConfigResp;
import com.hihonor.gamecenter.fallback.core.bean.UnionActivities;
import com.hihonor.gamecenter.fallback.core.bean.UnionAnnouncements;
import com.hihonor.gamecenter.fallback.core.common.utils.DateUtil;
import com.hihonor.gamecenter.fallback.core.dialog.callback.LoadCallback;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Announcements: a normal announcement is queued and shown, its close completes the flow, and
 * "don't show for N days" hides it until N days have passed; notices of other types are not shown.
 * Activity popups: a popup without a custom button opens as the default dialog, and its daily show
 * limit holds it back for the rest of the day.
 */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementAndActivityRulesTest extends BizTestBase {
    private final List<String> events = new ArrayList<>();

    /**
     * One callback is shared by every helper run in a test, so events from successive runs land in
     * the same list until it is cleared.
     */
    private final LoadCallback callback = new LoadCallback() {
        @Override
        public void onComplete() {
            events.add("complete");
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            events.add("error:" + errorCode);
        }

        @Override
        public void onResult(boolean result) {
            events.add("result:" + result);
        }
    };

    /**
     * Builds a response holding one announcement; the same shieldDays value goes to the
     * announcement and as the config's first argument.
     */
    private static GetAnnouncementConfigResp config(long id, int contentType, int shieldDays) {
        UnionAnnouncements announcement = new UnionAnnouncements();
        announcement.setId(id);
        announcement.setContentType(contentType);
        announcement.setShieldLogic(shieldDays);
        announcement.setContentName("Server maintenance tonight");
        ArrayList<UnionAnnouncements> list = new ArrayList<>();
        list.add(announcement);
        return new GetAnnouncementConfigResp(new AnnouncementsConfig(shieldDays, list));
    }

    @Test
    public void aHiddenAnnouncementStaysHiddenForItsShieldDays() {
        // Content type 4 with 3 shield days is queued and shown; onResult(true) is recorded before
        // any dialog appears.
        new AnnouncementDialogHelper(callback).handleAnnouncementConfig(config(7L, 4, 3), session);
        assertEquals(List.of("result:true"), events);
        Dialog dialog = shownDialog(AnnouncementNormalDialog.class);

        ((CheckBox) dialog.findViewById(R.id.cb_not_show)).setChecked(true);
        dialog.findViewById(R.id.iv_dialog_close).performClick();
        idle();
        assertEquals(List.of("result:true", "complete"), events);

        events.clear();
        new AnnouncementDialogHelper(callback).handleAnnouncementConfig(config(7L, 4, 3), session);
        assertEquals("hidden within 3 days", List.of("result:false"), events);
    }

    @Test
    public void otherContentTypesAreNotShown() {
        // Content type 1 gives onResult(false) and no dialog.
        new AnnouncementDialogHelper(callback).handleAnnouncementConfig(config(8L, 1, 0), session);
        assertEquals(List.of("result:false"), events);
    }

    @Test
    public void anActivityPopupRespectsItsDailyLimit() {
        UnionActivities activity = new UnionActivities();
        activity.setId("a1");
        activity.setContentType(1);
        // customButton 0 makes the popup open as DefaultActivityDialog with no custom button;
        // daily limit 1 with total limit 5 lets the daily one bind first.
        activity.setCustomButton(0);
        activity.setShieldLogic(0);
        activity.setDailyLimit(1);
        activity.setTotalLimit(5);
        activity.setContentName("Weekend event");
        ArrayList<UnionActivities> list = new ArrayList<>();
        list.add(activity);
        GetActivitiesConfigResp resp = new GetActivitiesConfigResp(new ActivitiesConfig(0, list));

        new ActivityDialogHelper(callback).handleActivitiesConfig(resp, session);
        assertEquals(List.of("result:true"), events);
        Dialog dialog = shownDialog(DefaultActivityDialog.class);
        assertNull("no custom button", dialog.findViewById(R.id.btn_custom));
        dialog.findViewById(R.id.iv_cancel_dialog).performClick();
        idle();
        assertEquals(List.of("result:true", "complete"), events);

        events.clear();
        // The same popup the same day reports false, although only 1 of its 5 total shows is used.
        new ActivityDialogHelper(callback).handleActivitiesConfig(resp, session);
        assertEquals("one show a day", List.of("result:false"), events);
    }

    @Test
    public void aGameCenterLinkGetsItsSourceInfoEncodedOnce() {
        // getQueryParameter decodes once, so getting the plain pipe-separated string back shows
        // the source info was encoded exactly once; "3" and "1" end up as src_ssd and src_type.
        String link = new DeepLinkHelper().addSourceInfoToUrl("gamecenter://contents?pageid=1", "com.example.game", "3", "1");

        assertEquals("com.example.game|src_channel=unionsdk|src_pg=00|src_ssd=3|src_pos=00|src_type=1",
                Uri.parse(link).getQueryParameter("sourceInfo"));
    }

    @Test
    public void daysSinceCountsCalendarDays() {
        // One day is 24 × 60 × 60 × 1000 = 86,400,000 ms; now gives 0 and three such days back
        // gives 3.
        long day = 24L * 60 * 60 * 1000;
        assertEquals(0, DateUtil.INSTANCE.daysSince(System.currentTimeMillis()));
        assertEquals(3, DateUtil.INSTANCE.daysSince(System.currentTimeMillis() - 3 * day));
    }
}
