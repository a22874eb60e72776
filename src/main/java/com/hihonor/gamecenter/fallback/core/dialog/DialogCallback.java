/*
 * Receives the close type (0, 1 or 2) and the dialog that closed.
 */
package com.hihonor.gamecenter.fallback.core.dialog;

import org.jetbrains.annotations.NotNull;

public interface DialogCallback {

    void onDismiss(int i, @NotNull Dialog dialog);
}
