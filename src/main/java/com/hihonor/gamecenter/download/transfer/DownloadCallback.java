/*
 * Listener for transfer events: onPublish receives a non-null TransferInfo, and onFail receives a
 * nullable string with an int code.
 */
package com.hihonor.gamecenter.download.transfer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.hihonor.gamecenter.transfer.download.TransferInfo;

public interface DownloadCallback {
    void onFail(@Nullable String str, int i);

    void onPublish(@NotNull TransferInfo transferInfo);
}
