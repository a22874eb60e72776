/*
 * Receives errors split into failures and warnings, each with a code and non-null message.
 */
package com.hihonor.gamecenter.fallback.core.update.callback;

import org.jetbrains.annotations.NotNull;

public interface ErrorCallback {
    void onFail(int code, @NotNull String message);

    void onWarn(int code, @NotNull String message);
}
