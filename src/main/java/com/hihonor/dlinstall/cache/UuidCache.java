/*
 * Holds the in-memory request uuid, null until RequestIdGenerator generates one and stores it
 * here.
 */
package com.hihonor.dlinstall.cache;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UuidCache {
    @NotNull
    public static final UuidCache INSTANCE = new UuidCache();
    @Nullable
    public static String uuid;

    public UuidCache() {
    }
}
