package com.hihonor.gamecenter.fallback.core.utils;

import android.content.Context;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

/**
 * Reads the HTTP secret that a vendor build packs into an asset, unlocked by a string resource. The
 * asset and its format are the vendor's and are not part of this program, so there is no secret to
 * read: read answers an empty one.
 */
final class SecretFileReader {
    private SecretFileReader() {
    }

    static String read(Context context, String assetName, String key) {
        SDKLog.INSTANCE.i("SecretFileReader", "no secret asset " + assetName + " in this program");
        return "";
    }
}
