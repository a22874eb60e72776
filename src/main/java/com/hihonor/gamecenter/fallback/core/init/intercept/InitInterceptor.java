/*
 * Base class for the startup chain steps. Each holds the session and the index the builder
 * assigned, and the base intercept records that index as the session state; the static proceed
 * helper advances a chain callback and ignores null.
 */
package com.hihonor.gamecenter.fallback.core.init.intercept;

import com.hihonor.gamecenter.fallback.core.session.Session;

import java.io.IOException;

public abstract class InitInterceptor {
    private final Session session;
    private int index;

    public InitInterceptor(final Session session) {
        this.session = session;
    }

    public final void setIndex(final int index) {
        this.index = index;
    }

    public abstract void process();

    public void intercept(final Callback chain) throws IOException {
        session.setState(index);
    }

    /** Moves the chain on to the next step, when there is a chain. */
    protected static void proceed(final Callback callback) {
        if (callback != null) {
            callback.proceed();
        }
    }

    public interface Callback {
        void proceed();
    }
}
