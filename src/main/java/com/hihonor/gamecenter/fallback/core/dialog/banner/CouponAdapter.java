/*
 * Fills one coupon banner item from an ActivityInfo: face amount, coupon amount, usage condition,
 * coupon type, validity window and a description line. The description template depends on the
 * target money, which is read as hundredths and divided by 100; a positive result selects the
 * template that takes both threshold and coupon amount, anything else selects the one that takes
 * only the coupon amount. Item count comes from LayoutTypeResolver.
 */
package com.hihonor.gamecenter.fallback.core.dialog.banner;

import android.view.View;
import android.widget.TextView;

import com.hihonor.gamecenter.fallback.core.AppContextHolder;
import com.hihonor.gamecenter.fallback.core.bean.QuickPayVipHintResp;
import com.hihonor.gamecenter.fallback.core.dialog.recycler.LayoutTypeResolver;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

/**
 *  优惠券适配器 （继承BaseBannerAdapter)
 *
 * @see BaseBannerAdapter
 */

public final class CouponAdapter extends BaseBannerAdapter<QuickPayVipHintResp.ActivityInfo> {

    @Override
    public void onBindItem(
            @NotNull BannerViewHolder holder,
            @NotNull QuickPayVipHintResp.ActivityInfo data,
            int realPosition
    ) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(data, "data");
        ResourceUtil resourceUtil = ResourceUtil.INSTANCE;
        AppContextHolder appContextHolder = AppContextHolder.INSTANCE;
        // Each view id is looked up by name through ResourceUtil, with the matching compiled R id
        // passed alongside.
        View findViewById = holder.findView(resourceUtil.getIdId(appContextHolder.getAppContext(),
                "tv_price",
                R.id.tv_price));
        View findViewById2 = holder.findView(resourceUtil.getIdId(appContextHolder.getAppContext(),
                "tv_money",
                R.id.tv_money));
        View findViewById3 = holder.findView(resourceUtil.getIdId(appContextHolder.getAppContext(),"tv_dec", R.id.tv_dec));
        View findViewById4 = holder.findView(resourceUtil.getIdId(appContextHolder.getAppContext(),
                "tv_discount_name",
                R.id.tv_discount_name));
        View findViewById5 = holder.findView(resourceUtil.getIdId(appContextHolder.getAppContext(),
                "tv_date",
                R.id.tv_date));
        View findViewById6 = holder.findView(resourceUtil.getIdId(appContextHolder.getAppContext(),
                "tv_describe",
                R.id.tv_describe));
        View findViewById7 =
                holder.findView(
                        resourceUtil.getIdId(
                                appContextHolder.getAppContext(),
                                "tv_usage_condition",
                                R.id.tv_usage_condition));

        // These casts need every looked-up view to be a TextView; any other view type throws
        // ClassCastException here.
        TextView priceTv = (TextView) findViewById;
        TextView moneyTv = (TextView) findViewById2;
        TextView decTv = (TextView) findViewById3;
        TextView discountNameTv = (TextView) findViewById4;
        TextView dateTv = (TextView) findViewById5;
        TextView describeTv = (TextView) findViewById6;
        TextView usageConditionTv = (TextView) findViewById7;
        priceTv.setText(data.getFaceAmountPattern());
        moneyTv.setText(data.getCouponAmount());
        CharSequence validCondition = data.getValidCondition();
        // When the condition is null or empty, this view's text is cleared.
        if (validCondition != null && validCondition.length() != 0) {
            usageConditionTv.setText(data.getValidCondition());
        } else {
            usageConditionTv.setText("");
        }
        discountNameTv.setText(data.getCouponType());
        // Start and end times are each formatted as yyyy/MM/dd HH:mm and joined by a single
        // hyphen.
        dateTv.setText(formatTime(data.getStartTime()) + "-" + formatTime(data.getEndTime()));
        // A missing or unparseable target gives 0.0, so it falls through to the zero-target text
        // below.
        double parsedTargetMoney = parseAmount(data.getTargetMoney());
        String str;
        if (isPositive(parsedTargetMoney)) {
            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
            String format = appContextHolder.getAppContext().getResources().getString(
                    resourceUtil.getStringId(appContextHolder.getAppContext(),
                    "game_sdk_union_coupon_get_coupon",
                    R.string.game_sdk_union_coupon_get_coupon));
            Intrinsics.checkNotNullExpressionValue(format, "AppContextProvider.sAppC\u2026union_coupon_get_coupon))");
            // Argument order must match the template's placeholders: converted threshold first,
            // then the coupon amount as given.
            Object[] objArr = {parsedTargetMoney, data.getCouponAmount()};
            str = String.format(format, Arrays.copyOf(objArr, objArr.length));
            Intrinsics.checkNotNullExpressionValue(str, "format(format, *args)");
            describeTv.setText(str);
            // Returning here keeps the zero-target text below from overwriting the description.
            return;
        }
        StringCompanionObject stringCompanionObject2 = StringCompanionObject.INSTANCE;
        String format2 = appContextHolder.getAppContext().getResources().getString(resourceUtil.getStringId(
                appContextHolder.getAppContext(),
                "game_sdk_get_coupon_zero_target",
                R.string.game_sdk_get_coupon_zero_target));
        Intrinsics.checkNotNullExpressionValue(format2, "AppContextProvider.sAppC\u2026_get_coupon_zero_target))");
        String format3 = String.format(format2, Arrays.copyOf(new Object[]{data.getCouponAmount()}, 1));
        Intrinsics.checkNotNullExpressionValue(format3, "format(format, *args)");
        describeTv.setText(format3);
    }

    /**
     * Divides the raw string by 100, rounding half-up to two decimals: "1999" gives 19.99, "5"
     * gives 0.05, "12345.6" gives 123.46. A null or non-numeric string throws inside the try, is
     * logged and yields 0.0.
     */
    private double parseAmount(
            String amount
    ) {
        double d;
        try {
            BigDecimal divide =
                    new BigDecimal(amount)
                    .divide(new BigDecimal("100"),2,BigDecimal.ROUND_HALF_UP);
            d = divide.doubleValue();
        } catch (Exception e) {
            SDKLog.INSTANCE.e(
                    "BannerItemAdapter",
                    e.toString());
            d = 0.0d;
        }
        return d;
    }

    /**
     * Banner item count reported to the base adapter is whatever LayoutTypeResolver returns,
     * independent of the bound data.
     */
    @Override
    public int getRealCount() {
        return LayoutTypeResolver.INSTANCE.getLayoutType();
    }

    private String formatTime(
            long time
    ) {
        // The long is read as epoch milliseconds and formatted in the device's default time zone
        // and locale.
        String st = new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(time));
        Intrinsics.checkNotNullExpressionValue(st, "st");
        return st;
    }

    private boolean isPositive(
            double i
    ) {
        // Strictly greater than zero, so 0.0, negatives and failed parses all count as not
        // positive.
        return i > ((double) 0);
    }

}
