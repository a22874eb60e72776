package com.hihonor.gamecenter.fallback.core.dialog.callback;

import o000OO0O.OooO_2;

/**
 * 加载结果的回调
 */
public interface LoadCallback {

    /**
     * 提供一个加载开始的回调
     */
    void onStart();

    /**
     * 回调结果的错误码和错误信息
     */
    void onError(int errorCode, @OooO_2 String errorMsg);

    /**
     * 加载结果
     */
    void onResult(boolean result);


}
