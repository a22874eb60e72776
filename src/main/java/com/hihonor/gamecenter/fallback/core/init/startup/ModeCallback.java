/*
 * Turns a ConfigCallback result into chain continuation: onSuccess and onFailure both call proceed
 * on the wrapped callback, and the error code and message are ignored. A null callback makes both
 * methods do nothing.
 */
package com.hihonor.gamecenter.fallback.core.init.startup;

import com.hihonor.gamecenter.fallback.core.config.ConfigCallback;
import com.hihonor.gamecenter.fallback.core.init.intercept.InitInterceptor.Callback;

import java.util.Objects;

import org.jetbrains.annotations.Nullable;

/**
 * ModeCallback 类实现了 ConfigCallback 接口
 * 无论请求成功或失败，都会通过内部的 Callback 对象继续初始化流程
 */
public final class ModeCallback implements ConfigCallback {

    /**
     * May be null; both methods check it before calling proceed.
     */
    public final Callback callback;

    public ModeCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * 在操作成功时被调用
     */
    @Override
    public void onSuccess() {
        if (Objects.nonNull(callback)) {
            callback.proceed();
        }
    }

    /**
     * 在操作失败时被调用
     *
     * @param errorCode 错误码，指示操作失败的原因
     * @param message 错误消息，附加关于错误的描述
     */
    @Override
    public void onFailure(int errorCode, @Nullable String message) {
        if (Objects.nonNull(callback)) {
            callback.proceed();
        }
    }
}
