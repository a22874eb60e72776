package com.hihonor.gamecenter.fallback.core.config;

import org.jetbrains.annotations.Nullable;

/**
 * @see ConfigModule
 */
public interface ConfigCallback {
    /**
     * on config, loginData request success
     *
     */
    void onSuccess();

    /**
     * on any request fail of config & loginData
     *
     * @param errorCode error code
     * @param errorMsg  error message
     */
    void onFailure(int errorCode, @Nullable String errorMsg);
}
