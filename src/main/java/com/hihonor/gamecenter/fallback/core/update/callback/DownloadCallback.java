/*
 * Reports a download as a boolean state change, as completion, or as failure with code and
 * message.
 */
package com.hihonor.gamecenter.fallback.core.update.callback;

import org.jetbrains.annotations.NotNull;

public interface DownloadCallback {
    void onDone();

    void onFail(int code, @NotNull String message);

    void onStateChange(boolean state);
}
