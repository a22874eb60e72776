/*
 * Callback pair through which a task reports progress values and named actions with optional data
 * and a VerifyListener.
 */
package com.hihonor.gamecenter.fallback.core.dialog.callback;

import org.jetbrains.annotations.Nullable;

/**
 * <p>
 *  任务进度与动作的接口回调
 * </p>
 */
public interface ActionCallback {

    void onProgress(int progress);

    void onAction(
            @Nullable String action,
            @Nullable String data,
            @Nullable VerifyListener verifyListener
    );

}
