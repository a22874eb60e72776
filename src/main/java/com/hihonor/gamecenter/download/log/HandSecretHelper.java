package com.hihonor.gamecenter.download.log;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

/**
 * The secret a caller shows the download service's provider when it asks for the binder: the salt and the
 * caller's package name, hashed with SHA-256, in lower-case hex. An empty string when the digest fails.
 */
public final class HandSecretHelper {
    @NotNull
    public static final HandSecretHelper INSTANCE = new HandSecretHelper();

    private HandSecretHelper() {
    }

    @NotNull
    public final String getHandSecret(@NotNull String salt, @NotNull Context context) {
        Intrinsics.checkNotNullParameter(salt, "salt");
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((salt + ":" + context.getPackageName()).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            DownloadLog.INSTANCE.error("HandSecretHelper", "getHandSecret: " + e);
            return "";
        }
    }
}
