/*
 * Contract for objects that accept a DownloadCallback to receive transfer updates.
 */
package com.hihonor.gamecenter.download.transfer;

import org.jetbrains.annotations.NotNull;

public interface CallbackRegistry {
    void register(@NotNull DownloadCallback downloadCallback);
}
