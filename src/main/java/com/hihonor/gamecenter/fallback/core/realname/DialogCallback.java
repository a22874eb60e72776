package com.hihonor.gamecenter.fallback.core.realname;

import o000OO0O.OooO0o_2;

/**
 * Reports either a confirmation or a failure with its code and message.
 */
public interface DialogCallback {
    void onConfirm();

    void onFailure(int code, @OooO0o_2 String message);
}
