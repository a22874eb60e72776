package com.hihonor.gamecenter.fallback.core.dialog.callback;

import o000OO0O.OooO_2;

/**
 * <p>
 *  任务进度与动作的接口回调
 * </p>
 */
public interface ActionCallback {

    void onProgress(int progress);

    /**
     * The VerifyListener is handed over together with the action and its data.
     */
    void onAction(
            @OooO_2 String action,
            @OooO_2 String data,
            @OooO_2 VerifyListener verifyListener
    );

}
