/*
 * Checks CouponAdapter: attached to a RecyclerView, it shows one coupon a page and after five
 * seconds moves on to the next; a rebound holder shows the new coupon's own texts. Coupons come
 * from a small builder that varies only the amount. Time is driven by idling the main looper.
 */
package com.hihonor.gamecenter.fallback.core.dialog.banner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hihonor.gamecenter.fallback.core.AppContextHolder;
import com.hihonor.gamecenter.fallback.core.bean.QuickPayVipHintResp;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gcjointsdk.androidx.recyclerview.widget.LinearLayoutManager;
import com.hihonor.gamecenter.gcjointsdk.androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The coupon banner: one coupon a page, and every 5 s it moves on to the next one.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponAdapterTest {

    /**
     * amount goes in at two places, once as given and once with " off" appended; every other
     * argument is fixed.
     */
    private static QuickPayVipHintResp.ActivityInfo coupon(String amount) {
        return new QuickPayVipHintResp.ActivityInfo("0", "coupon", "discount", 0L, 0L, amount, null, amount + " off", null, null, null);
    }

    @Test
    public void theBannerShowsACouponAPageAndTurnsToTheNextEveryFiveSeconds() {
        AppContextHolder.INSTANCE.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        FrameLayout root = new FrameLayout(activity);
        // The RecyclerView goes into a FrameLayout set as the activity's content, so it is
        // attached and laid out and has child views to inspect.
        root.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        CouponAdapter adapter = new CouponAdapter();
        adapter.attachToRecyclerView(recyclerView);
        adapter.setItems(List.of(coupon("5"), coupon("10")));
        // Running the main looper lets the first layout pass bind the first coupon.
        shadowOf(Looper.getMainLooper()).idle();

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        assertEquals(0, layoutManager.k());
        assertEquals("5", ((TextView) recyclerView.getChildAt(0).findViewById(R.id.tv_money)).getText().toString());

        // Waits the 5 s interval plus 2000 ms more, so the move to the second coupon has run
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000 + 2000));
        assertEquals(1, layoutManager.k());
        // A left edge of 0 means the second coupon's view sits exactly where the first was, one
        // full page on.
        assertEquals(0, layoutManager.b(1).getLeft());
        assertEquals("10", ((TextView) layoutManager.b(1).findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void aRecycledHolderShowsTheNewCouponsConditionAndItsTargetInWholeUnits() {
        AppContextHolder.INSTANCE.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CouponAdapter adapter = new CouponAdapter();
        // One holder is bound twice, first to a coupon with a condition and then to one with a
        // target, as a recycled holder would be.
        BaseBannerAdapter.BannerViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        QuickPayVipHintResp.ActivityInfo withCondition = coupon("5");
        withCondition.setValidCondition("orders over 50");
        QuickPayVipHintResp.ActivityInfo withTargetInCents = coupon("10");
        withTargetInCents.setTargetMoney("5000");

        adapter.onBindItem(holder, withCondition, 0);
        adapter.onBindItem(holder, withTargetInCents, 1);

        // The condition text from the first coupon is cleared on rebind, and the target "5000"
        // shows as 50.0, i.e. 5000 / 100, in "Spend 50.0, save 10".
        assertEquals("", ((TextView) holder.findView(R.id.tv_usage_condition)).getText().toString());
        assertEquals("Spend 50.0, save 10", ((TextView) holder.findView(R.id.tv_describe)).getText().toString());
    }
}
