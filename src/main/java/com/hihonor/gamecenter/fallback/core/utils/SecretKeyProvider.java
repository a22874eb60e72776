/*
 * Keeps the secret key behind a Kotlin lazy delegate: the first getSecretKey call runs
 * SecretKeyInitializer, and the delegate stores its result for every later call.
 */
package com.hihonor.gamecenter.fallback.core.utils;

import org.jetbrains.annotations.NotNull;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class SecretKeyProvider {
    /**
     * LazyKt.lazy uses synchronized initialization, so concurrent first reads run the initializer
     * only once.
     */
    @NotNull
    private static final Lazy secretKey$delegate = LazyKt.lazy(SecretKeyInitializer.INSTANCE);

    @NotNull
    public static final SecretKeyProvider instance = new SecretKeyProvider();

    private SecretKeyProvider() {
    }

    public final String getSecretKey() {
        return (String) secretKey$delegate.getValue();
    }

    private static final void refreshSecret() {
        instance.getSecretKey();
    }

    // Loads the key in the background so later reads hit the cached value
    public final void postRefresh() {
        AppExecutors.instance.runOnFixedPool(() -> refreshSecret());
    }
}
