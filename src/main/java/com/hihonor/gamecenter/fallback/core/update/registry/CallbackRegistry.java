/*
 * Process-wide map from an arbitrary key object to its DownloadSession, reached through the single
 * shared instance.
 */
package com.hihonor.gamecenter.fallback.core.update.registry;

import java.util.HashMap;

import com.hihonor.gamecenter.fallback.core.update.DownloadSession;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CallbackRegistry {
    @NotNull
    public static final CallbackRegistry shared = new CallbackRegistry();
    /**
     * Static, so every caller shares one map; as a HashMap it accepts a null key and null
     * sessions.
     */
    @NotNull
    private static final HashMap<Object, DownloadSession> callbacks = new HashMap<>();

    private CallbackRegistry() {
    }

    /**
     * Returns the session previously stored under an equal key, or null; the new session replaces
     * it.
     */
    @Nullable
    public final DownloadSession register(@Nullable Object key, @Nullable DownloadSession downloadSession) {
        return callbacks.put(key, downloadSession);
    }

    @Nullable
    public final DownloadSession lookup(@Nullable Object key) {
        return callbacks.get(key);
    }

    /**
     * Returns the removed session, or null if none was stored.
     */
    @Nullable
    public final DownloadSession unregister(@Nullable Object key) {
        return callbacks.remove(key);
    }
}
