package com.hihonor.gamecenter.fallback.core.interfaces;

/**
 * Called when a dialog goes away.
 */
public interface OnDismissListener {

    void onDismiss();
}
