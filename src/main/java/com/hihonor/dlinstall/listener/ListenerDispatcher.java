/*
 * Relays download and install events to every registered listener on the main thread. Each
 * callback method checks its strings on the caller's thread, then posts a lambda to mainHandler.
 * On the main thread the matching notify method copies the shared listeners list under a lock on
 * INSTANCE and calls each listener in list order. Events posted from one thread reach listeners in
 * posting order, since the handler runs posted messages in sequence.
 */
package com.hihonor.dlinstall.listener;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import com.hihonor.dlinstall.DownloadInstallListener;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Because it is itself a DownloadInstallListener, it can be handed to anything expecting one, such
 * as DownloadListenerStub, to fan a single event out to many.
 */
public final class ListenerDispatcher implements DownloadInstallListener {
    @NotNull
    public static final ListenerDispatcher INSTANCE = new ListenerDispatcher();
    /**
     * Bound to the main looper, so callbacks return at once and listeners run later on the main
     * thread, whatever thread reported the event.
     */
    @NotNull
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Plain ArrayList with no locking of its own; reads go through snapshotListeners, which copies
     * it under the INSTANCE lock.
     */
    @NotNull
    public static final List<DownloadInstallListener> listeners = new ArrayList();

    /**
     * The lock is held only for the copy, so listeners run unlocked, and a listener that changes
     * the list during a callback does not disturb the loop over the copy.
     */
    public final List<DownloadInstallListener> snapshotListeners() {
        List snapshot = new ArrayList();
        synchronized (this) {
            snapshot.addAll(listeners);
        }
        return snapshot;
    }

    @Override
    public void onDownloadStart(int channel, @NotNull String pkgName) {
        // Checked before posting, so a null package name fails on the caller's thread instead of
        // later on the main thread.
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        mainHandler.post(() -> ListenerDispatcher.notifyDownloadStart(channel, pkgName));
    }

    @Override
    public void onDownloadProgress(int channel, @NotNull String pkgName, long downloaded, long total, float progress) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        // Each progress report becomes its own message with the values captured now; nothing is
        // merged or skipped.
        mainHandler.post(() -> ListenerDispatcher.notifyDownloadProgress(channel, pkgName, downloaded, total, progress));
    }

    @Override
    public void onDownloadSuccess(int channel, @NotNull String pkgName) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        mainHandler.post(() -> ListenerDispatcher.notifyDownloadSuccess(channel, pkgName));
    }

    @Override
    public void onDownloadFail(int channel, @NotNull String pkgName, int errorCode, @NotNull String errorMsg) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
        mainHandler.post(() -> ListenerDispatcher.notifyDownloadFail(channel, pkgName, errorCode, errorMsg));
    }

    @Override
    public void onDownloadPause(int channel, @NotNull String pkgName) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        mainHandler.post(() -> ListenerDispatcher.notifyDownloadPause(channel, pkgName));
    }

    @Override
    public void onDownloadWaiting(int channel, @NotNull String pkgName) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        mainHandler.post(() -> ListenerDispatcher.notifyDownloadWaiting(channel, pkgName));
    }

    @Override
    public void onInstallStart(int channel, @NotNull String pkgName) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        mainHandler.post(() -> ListenerDispatcher.notifyInstallStart(channel, pkgName));
    }

    @Override
    public void onInstallSuccess(int channel, @NotNull String pkgName) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        mainHandler.post(() -> ListenerDispatcher.notifyInstallSuccess(channel, pkgName));
    }

    @Override
    public void onInstallFail(int channel, @NotNull String pkgName, int errorCode, @NotNull String errorMsg) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
        mainHandler.post(() -> ListenerDispatcher.notifyInstallFail(channel, pkgName, errorCode, errorMsg));
    }

    @Override
    public void onServiceShutdown() {
        // Carries no arguments, so a method reference is posted instead of a capturing lambda.
        mainHandler.post(ListenerDispatcher::notifyServiceShutdown);
    }

    /**
     * Runs on the main thread; if a listener throws, the loop stops and later listeners miss the
     * event.
     */
    public static final void notifyDownloadStart(int channel, String pkgName) {
        for (DownloadInstallListener listener : INSTANCE.snapshotListeners()) {
            listener.onDownloadStart(channel, pkgName);
        }
    }

    public static final void notifyDownloadProgress(int channel, String pkgName, long downloaded, long total, float progress) {
        for (DownloadInstallListener listener : INSTANCE.snapshotListeners()) {
            listener.onDownloadProgress(channel, pkgName, downloaded, total, progress);
        }
    }

    public static final void notifyDownloadSuccess(int channel, String pkgName) {
        for (DownloadInstallListener listener : INSTANCE.snapshotListeners()) {
            listener.onDownloadSuccess(channel, pkgName);
        }
    }

    public static final void notifyDownloadFail(int channel, String pkgName, int errorCode, String errorMsg) {
        for (DownloadInstallListener listener : INSTANCE.snapshotListeners()) {
            listener.onDownloadFail(channel, pkgName, errorCode, errorMsg);
        }
    }

    public static final void notifyDownloadPause(int channel, String pkgName) {
        for (DownloadInstallListener listener : INSTANCE.snapshotListeners()) {
            listener.onDownloadPause(channel, pkgName);
        }
    }

    public static final void notifyDownloadWaiting(int channel, String pkgName) {
        for (DownloadInstallListener listener : INSTANCE.snapshotListeners()) {
            listener.onDownloadWaiting(channel, pkgName);
        }
    }

    public static final void notifyInstallStart(int channel, String pkgName) {
        for (DownloadInstallListener listener : INSTANCE.snapshotListeners()) {
            listener.onInstallStart(channel, pkgName);
        }
    }

    public static final void notifyInstallSuccess(int channel, String pkgName) {
        for (DownloadInstallListener listener : INSTANCE.snapshotListeners()) {
            listener.onInstallSuccess(channel, pkgName);
        }
    }

    public static final void notifyInstallFail(int channel, String pkgName, int errorCode, String errorMsg) {
        for (DownloadInstallListener listener : INSTANCE.snapshotListeners()) {
            listener.onInstallFail(channel, pkgName, errorCode, errorMsg);
        }
    }

    /**
     * Like every notify method, it takes a new snapshot, so the listeners called are those
     * registered when the message runs, not when it was posted.
     */
    public static final void notifyServiceShutdown() {
        for (DownloadInstallListener listener : INSTANCE.snapshotListeners()) {
            listener.onServiceShutdown();
        }
    }
}
