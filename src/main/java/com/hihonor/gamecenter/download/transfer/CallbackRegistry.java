package com.hihonor.gamecenter.download.transfer;

import o000OO0O.OooO0o_2;

/**
 * Single registration point for a DownloadCallback, passed as non-null.
 */
public interface CallbackRegistry {
    void register(@OooO0o_2 DownloadCallback downloadCallback);
}
