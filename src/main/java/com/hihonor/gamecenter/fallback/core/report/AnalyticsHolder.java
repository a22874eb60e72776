package com.hihonor.gamecenter.fallback.core.report;

import com.hihonor.hianalytics.process.HiAnalyticsInstance;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the process's one analytics instance (null until ReporterInitializer made it) and the
 * reporters waiting for it; setting the instance flushes them.
 */
public final class AnalyticsHolder {
    public static final AnalyticsHolder INSTANCE = new AnalyticsHolder();

    private final CopyOnWriteArrayList<FlushListener> listeners = new CopyOnWriteArrayList<>();
    private volatile HiAnalyticsInstance instance;

    private AnalyticsHolder() {
    }

    public void register(FlushListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void unregister(FlushListener listener) {
        listeners.remove(listener);
    }

    public HiAnalyticsInstance getInstance() {
        return instance;
    }

    public void setInstance(HiAnalyticsInstance instance) {
        this.instance = instance;
        if (instance != null) {
            for (FlushListener listener : listeners) {
                listener.onFlush();
            }
        }
    }
}
