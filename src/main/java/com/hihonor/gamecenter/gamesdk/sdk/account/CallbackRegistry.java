/*
 * Holds one process-wide map from arbitrary keys to AuthLoginListener callbacks. getInstance()
 * creates it lazily and every caller shares it, and a callback stays registered until
 * removeCallback is called with its key.
 */
package com.hihonor.gamecenter.gamesdk.sdk.account;

import com.hihonor.gamecenter.gamesdk.sdk.loginlistener.AuthLoginListener;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Thread-safe registry for storing and managing authentication login callbacks.
 * Implements singleton pattern using double-checked locking.
 */
public class CallbackRegistry {

    /**
     * volatile lets the unlocked first check in getInstance see a fully built instance.
     */
    private static volatile CallbackRegistry instance;
    private final ConcurrentHashMap<Object, AuthLoginListener> callbacks = new ConcurrentHashMap<>();

    private CallbackRegistry() {}

    public static CallbackRegistry getInstance() {
        if (instance == null) {
            synchronized (CallbackRegistry.class) {
                if (instance == null) {
                    instance = new CallbackRegistry();
                }
            }
        }
        return instance;
    }

    public AuthLoginListener getCallback(Object key) {
        return callbacks.get(key);
    }

    public AuthLoginListener putCallback(Object key, AuthLoginListener callback) {
        // A second put under the same key replaces the earlier listener and returns it;
        // ConcurrentHashMap rejects null keys and values with NullPointerException.
        return callbacks.put(key, callback);
    }

    public AuthLoginListener removeCallback(Object key) {
        return callbacks.remove(key);
    }
}
