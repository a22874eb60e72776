/*
 * Receives the response to the logout report that LoginInfoHandler.logout sends. Both the failure
 * and the success handler are empty, so nothing is updated or logged.
 */
package com.hihonor.gamecenter.fallback.core.account;

import com.hihonor.gamecenter.fallback.core.bean.GetLoginHostOutBean;
import com.hihonor.gamecenter.fallback.core.language.ResponseCallback;

import org.jetbrains.annotations.NotNull;

public final class LoginResultCallback implements ResponseCallback<GetLoginHostOutBean> {
    @Override
    public void onFailure(int errorCode, @NotNull String message) {
    }

    @Override
    public void onSuccess(@NotNull GetLoginHostOutBean result) {
    }

}
