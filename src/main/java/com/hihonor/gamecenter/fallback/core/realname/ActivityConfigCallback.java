/*
 * Stores a successful activity-config result in the shared Ref holder that
 * RealNameManager.fetchActivityConfig reads back, and on failure only logs, leaving the holder
 * empty. The manager is kept only so that both paths log under its tag.
 */
package com.hihonor.gamecenter.fallback.core.realname;

import com.hihonor.gamecenter.fallback.core.bean.LoginRealNameActivityConfig;
import com.hihonor.gamecenter.fallback.core.config.ResultListener;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;

/**
 * 查询活动配置回调
 */
public final class ActivityConfigCallback implements ResultListener<LoginRealNameActivityConfig> {
    private final RealNameManager manager;
    private final Ref.ObjectRef<LoginRealNameActivityConfig> ref;

    public ActivityConfigCallback(Ref.ObjectRef<LoginRealNameActivityConfig> ref, RealNameManager manager) {
        this.ref = ref;
        this.manager = manager;
    }

    @Override
    public void onSuccess(@NotNull LoginRealNameActivityConfig t) {
        // fetchActivityConfig sees this value only if it is written before queryActivityConfig
        // returns.
        ref.element = t;
        SDKLog log = SDKLog.INSTANCE;
        String tag = RealNameManager.getTag(manager);
        log.i(tag, "getActivityConfigData onSuccess");
    }

    @Override
    public void onFailure(int code, @NotNull String message) {
        SDKLog log = SDKLog.INSTANCE;
        String tag = RealNameManager.getTag(manager);
        // Failure leaves ref.element null, which handleActivityReward turns into an empty activity
        // code for reporting.
        log.i(tag, "getActivityConfigData onFail code=" + code + " message=" + message);
    }
}
