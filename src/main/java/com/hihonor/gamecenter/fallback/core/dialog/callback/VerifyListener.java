package com.hihonor.gamecenter.fallback.core.dialog.callback;

/**
 * Result of a real-name verification, handed back to the dialog that asked for it.
 */
public interface VerifyListener {

    void onVerifyResult(boolean verified);

    /** Same as onVerifyResult, the name the real-name manager uses. */
    default void onVerified(boolean verified) {
        onVerifyResult(verified);
    }
}
