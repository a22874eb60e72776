/*
 * Starts the BangcleAgent SDK once per process, and only when the device brand and the system
 * country code pass their checks. init checks the brand, then the region, then a static flag, and
 * at the first one that fails it returns early with a log line. Any throwable during setup is
 * caught and logged, and the flag stays false, so a later call tries again.
 */
package com.hihonor.gamecenter.gamesdk.sdk.security;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.hihonor.framework.common.SystemPropUtils;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import bangcle.BangcleAgent;

/**
 * 仅在荣耀设备且地区为中国时初始化 Bangcle 服务，其他情况直接忽略
 */
public final class BangcleHelper {

    @NotNull
    public static final BangcleHelper instance = new BangcleHelper();
    @NotNull
    public static final BangcleHelper INSTANCE = instance;

    private BangcleHelper() {
    }

    /**
     * Reads msc.sys.country, and reads ro.hw.country only when the first lookup returns the
     * UNKNOWN default. A value is kept only if it is normal or exactly two characters long, so CHN
     * or an empty value becomes UNKNOWN.
     */
    private String getCountryCode() {
        String unknown = "UNKNOWN";
        String countryCode = SystemPropUtils.getProperty(
            "get", "msc.sys.country", "android.os.SystemProperties", unknown
        );
        if (unknown.equals(countryCode)) {
            countryCode = SystemPropUtils.getProperty(
                "get", "ro.hw.country", "android.os.SystemProperties", unknown
            );
        }
        if (TextUtils.equals("normal", countryCode)) {
            return countryCode;
        } else if (countryCode != null && 2 == countryCode.length()) {
            return countryCode;
        } else {
            return unknown;
        }
    }

    private String getRegion() {
        String countryCode = getCountryCode();
        if (TextUtils.equals("normal", countryCode)) { //马来西亚。
            countryCode = "MY";
        }

        return countryCode;
    }

    /**
     * The comparison ignores case, so cn also passes, while UNKNOWN and MY do not.
     */
    private boolean isChinaRegion() {
        String region = getRegion();

        return region.equalsIgnoreCase("CN");
    }

    public final void init(@NotNull Context context, @Nullable String appId, @NotNull String openId, @NotNull String unionId) {
        Throwable failure = null;
        try {
            if (!BangcleHelper.instance.isHonorDevice() || !BangcleHelper.instance.isChinaRegion()) {
                // 非荣耀设备或非中国地区不支持此功能
                SDKLog.INSTANCE.i("BangcleHelper", "unsupported device, ignore");
                return;
            }

            if (initialized) {
                SDKLog.INSTANCE.i("BangcleHelper", "already init");
                return;
            }

            // Both sides of the comparison are the same literal, so test mode is always switched
            // off.
            BangcleAgent.setTestMode(!"prod".equals("prod"));
            BangcleAgent.setUserInfo(openId, unionId);
            // The third argument is empty, and the host text comes from the string whose id
            // ResourceUtil resolves from its name and the compiled R.string.game_sdk_bangcle_host.
            BangcleAgent.init(
                context,
                appId,
                "",
                context.getString(
                    ResourceUtil.INSTANCE.getStringId(
                        context,
                        "game_sdk_bangcle_host",
                        R.string.game_sdk_bangcle_host
                    )
                )
            );

            initialized = true;
            SDKLog.INSTANCE.i("BangcleHelper", "initBangcle finished");
        } catch (Throwable e) {
            failure = e;
        }
        if (failure != null) {
            SDKLog.INSTANCE.e("BangcleHelper", "initBangcle failed: " + failure.getMessage());
        }
    }

    /**
     * Upper-cases Build.BRAND with Locale.ROOT so the match does not depend on the device locale,
     * then accepts either of the two brand names.
     */
    private boolean isHonorDevice() {
        String brand = Build.BRAND;
        String brandUpper = brand.toUpperCase(Locale.ROOT);

        return TextUtils.equals("HONOR", brandUpper) || TextUtils.equals("RONGYAO", brandUpper);
    }

    private static boolean initialized = false;
}
