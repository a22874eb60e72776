/*
 * Holds the SDK's fixed constants in static fields, all set once in the static initializer, and
 * answers whether the build targets a test environment. isTestEnvironment compares the environment
 * constant against "qa" and "dev". GcipcLogger.debug reads that answer to decide whether debug
 * lines are printed at all.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.utils;

import android.text.TextUtils;

import org.jetbrains.annotations.NotNull;

/**
 * SDK的一些参数定义
 */
public final class GameSdkConfig {
    @NotNull
    public static final GameSdkConfig instance = new GameSdkConfig();
    @NotNull
    public static final GameSdkConfig INSTANCE = instance;
    @NotNull
    private static final String iapTag;
    @NotNull
    private static final String versionNameKey;
    @NotNull
    private static final String versionCodeKey;
    @NotNull
    private static final String appIdKey;
    @NotNull
    private static final String cpIdKey;
    @NotNull
    private static final String environment;
    @NotNull
    private static final String mcsAppIdKey;
    @NotNull
    private static final String mcsDeveloperIdKey;
    @NotNull
    private static final String iapVersionCodeKey;

    @NotNull
    private static String extraInfo;
    private GameSdkConfig() { }

    /**
     * True only when environment is exactly "qa" or "dev"; TextUtils.equals compares the contents,
     * so no other spelling or case matches.
     */
    public final boolean isTestEnvironment() {
        return TextUtils.equals("qa", environment) || TextUtils.equals("dev", environment);
    }

    static {
        iapTag = "IAP";
        versionNameKey = "com.hihonor.gamecenter.gamesdk.version_name";
        versionCodeKey = "com.hihonor.gamecenter.gamesdk.version_code";
        appIdKey = "com.hihonor.gamecenter.gamesdk.appid";
        cpIdKey = "com.hihonor.gamecenter.gamesdk.cpid";
        // With "prod" here, isTestEnvironment returns false, so GcipcLogger.debug prints nothing.
        environment = "prod";
        mcsAppIdKey = "com.hihonor.mcs.client.appid";
        mcsDeveloperIdKey = "com.hihonor.mcs.client.developerid";
        iapVersionCodeKey = "com.hihonor.iap.core.version_code";

        extraInfo = "";
    }
}
