package com.hihonor.gamecenter.download.transfer;

import o000OO0O.OooO0o_2;
import o000OO0O.OooO_2;

import com.hihonor.gamecenter.transfer.download.TransferInfo;

/**
 * Receiver for forwarded transfer events; onFail may receive a null string.
 */
public interface DownloadCallback {
    void onFail(@OooO_2 String str, int i);

    void onPublish(@OooO0o_2 TransferInfo transferInfo);
}
