package com.hihonor.gamecenter.fallback.core.init.intercept;

import com.hihonor.gamecenter.gamesdk.common.framework.data.CallbackSuccessBean;

/**
 * The outcome of one init chain run, given to InitManager.
 */
public interface APICallback {
    void onSuccess(CallbackSuccessBean resultBean);

    void onFailure(int code, String resultMessage);
}
