/*
 * Reports a dialog's outcome: confirmation, or failure with a code and message.
 */
package com.hihonor.gamecenter.fallback.core.realname;

import org.jetbrains.annotations.NotNull;

public interface DialogCallback {
    void onConfirm();

    void onFailure(int code, @NotNull String message);
}
