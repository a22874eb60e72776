/*
 * Receives app-info lookup results: a possibly null app info bean, or an error code with a
 * non-null message.
 */
package com.hihonor.gamecenter.fallback.core.update.callback;

import com.hihonor.gamecenter.fallback.core.bean.AppInfoBtoBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AppInfoCallback {
    void onAppInfo(@Nullable AppInfoBtoBean appInfoBtoBean);

    void onFail(int code, @NotNull String message);
}
