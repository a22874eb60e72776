/*
 * Supplies the Handler behind EventReporter's lazy report queue: each invoke starts a new
 * HandlerThread named "reporter" and returns a Handler bound to its Looper.
 */
package com.hihonor.gamecenter.fallback.core.report;

import android.os.Handler;
import android.os.HandlerThread;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class ReporterHandlerProvider extends Lambda<Handler> implements Function0<Handler> {

    public static final ReporterHandlerProvider INSTANCE = new ReporterHandlerProvider();

    public ReporterHandlerProvider() {
        super(0);
    }

    @Override
    @NotNull
    public final Handler invoke() {
        HandlerThread handlerThread = new HandlerThread("reporter");
        // start must come before getLooper, which then waits until the thread's Looper exists.
        handlerThread.start();
        return new Handler(handlerThread.getLooper());
    }
}
