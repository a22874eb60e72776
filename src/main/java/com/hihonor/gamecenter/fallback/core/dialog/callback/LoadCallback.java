package com.hihonor.gamecenter.fallback.core.dialog.callback;

import org.jetbrains.annotations.Nullable;

/**
 * 加载结果的回调
 */
public interface LoadCallback {

    /**
     * 加载完成的回调
     */
    void onComplete();

    /**
     * 回调结果的错误码和错误信息
     */
    void onError(int errorCode, @Nullable String errorMsg);

    /**
     * 加载结果
     */
    void onResult(boolean result);


}
