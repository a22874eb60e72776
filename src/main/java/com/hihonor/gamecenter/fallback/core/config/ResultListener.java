package com.hihonor.gamecenter.fallback.core.config;

import org.jetbrains.annotations.NotNull;

/**
 * ConfigProvider getters call exactly one of these, synchronously, per call.
 */
public interface ResultListener<T> {

    /**
     * on getData request success
     *
     * @param data target data
     */
    void onSuccess(T data);

    /**
     * on getData request fail
     *
     * @param errorCode error code
     * @param errorMsg  error message
     */
    void onFailure(int errorCode, @NotNull String errorMsg);
}
