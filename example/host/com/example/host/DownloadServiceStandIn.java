/*
 * Plays the game center's download service inside the host: install() registers a content provider
 * under AUTHORITY whose call() hands out this binder, and the host then offers packages by name
 * with a source file. resumeDownload creates or reuses one Task per package and queues it on a
 * single daemon worker thread, so downloads copy one at a time, in CHUNK-sized steps, into the
 * cache folder, continuing from the bytes already copied. While a task is queued, pause and cancel
 * only set flags, which the worker acts on between chunks. Each state change is published as a
 * TransferInfo to the callback registered for the task's current caller package.
 */
package com.example.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.gamecenter.download.log.DownloadStatus;
import com.hihonor.gamecenter.transfer.download.DownloadInfoBean;
import com.hihonor.gamecenter.transfer.download.TransferInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import aidl.IDownloadService;
import remote.IRemoteTransferCallBack;

import org.robolectric.shadows.ShadowContentResolver;

/**
 * Stand-in for the companion app's download service (outside code): a plain one. Its content provider hands out the
 * service's binder; the service downloads each package the host offers it by copying the offered file into its
 * folder, one download at a time, and reports each step (waiting, start, progress, paused, canceled, failed; a
 * finished download ends in NONE: no task is left for the package) to the callback its caller registered. A command
 * for a package it has not been offered fails with {@link #ERROR_NOT_OFFERED}, which sends the client to the store.
 */
public final class DownloadServiceStandIn extends IDownloadService.Stub {
    public static final String AUTHORITY = "com.hihonor.gamecenter.gcdownloadinstallservice.aidl.provider";
    /** The package is not available here: the client opens the store's page for it. */
    public static final int ERROR_NOT_OFFERED = 3001;
    /**
     * Bytes copied per step: a 40 KB package takes three reads of 16, 16 and 8 KB, published at
     * progress 40, 80 and 100.
     */
    private static final int CHUNK = 16 * 1024;

    private final File folder;
    /**
     * Package name to source file; only packages in here can be downloaded.
     */
    private final Map<String, File> offers = new ConcurrentHashMap<>();
    /**
     * Keyed by caller package, so a later registration from the same caller replaces the earlier
     * callback.
     */
    private final Map<String, IRemoteTransferCallBack> callbacks = new ConcurrentHashMap<>();
    /**
     * At most one Task per package; an entry lives from the first resume until the download
     * finishes or is canceled, and a failed or paused one stays so a resume continues it.
     */
    private final Map<String, Task> tasks = new ConcurrentHashMap<>();
    /**
     * One thread runs every task, so a second download waits until the current run returns; a
     * daemon, so it does not keep the JVM alive once the host ends.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor(run -> {
        Thread thread = new Thread(run, "download-service");
        thread.setDaemon(true);
        return thread;
    });

    private DownloadServiceStandIn(File folder) {
        this.folder = folder;
    }

    /**
     * Registers the service's provider under its authority, as if the companion app were installed.
     */
    public static DownloadServiceStandIn install(Context context) {
        // Downloads land in the cache dir's gcdownloads folder, which each run creates if it is
        // missing.
        DownloadServiceStandIn service = new DownloadServiceStandIn(new File(context.getCacheDir(), "gcdownloads"));
        Provider provider = new Provider(service);
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        provider.attachInfo(context, info);
        // Registers with Robolectric's content resolver, so a resolver call to AUTHORITY reaches
        // this provider.
        ShadowContentResolver.registerProviderInternal(AUTHORITY, provider);
        return service;
    }

    /** A file of the given size for the host to offer as a package (its bytes count up). */
    public static File packageFile(Context context, String name, int size) throws IOException {
        File file = new File(context.getFilesDir(), name);
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            // Byte i holds the low eight bits of i, so the pattern repeats every 256 bytes.
            bytes[i] = (byte) i;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /** Makes the package downloadable: its download copies the given file. */
    public void offer(String pkgName, File source) {
        offers.put(pkgName, source);
    }

    @Override
    public void registerCallback(String callerPkgName, IRemoteTransferCallBack callback) {
        callbacks.put(callerPkgName, callback);
    }

    @Override
    public void resumeDownload(DownloadInfoBean info) throws RemoteException {
        // An unknown package fails at once with ERROR_NOT_OFFERED and never gets a Task; if the
        // caller has no callback registered, nothing is reported.
        File source = offers.get(info.getPkgName());
        if (source == null) {
            IRemoteTransferCallBack callback = callbacks.get(info.getCallerPkgName());
            if (callback != null) {
                callback.onFail(info.getPkgName(), ERROR_NOT_OFFERED);
            }
            return;
        }
        Task task = tasks.computeIfAbsent(info.getPkgName(), pkg -> new Task(pkg, source));
        // Under the task's lock the latest caller takes over the reports and any pause is lifted;
        // if the task is already queued or running, that is all, since the worker picks the change
        // up itself.
        synchronized (task) {
            task.caller = info.getCallerPkgName();
            task.paused = false;
            if (task.queued) {
                return;
            }
            task.queued = true;
            task.state = DownloadStatus.WAITING.getStatus();
        }
        // Published outside the lock; WAITING goes out before the run is queued.
        task.publish();
        worker.execute(task::run);
    }

    @Override
    public void pauseDownload(DownloadInfoBean info) throws RemoteException {
        Task task = tasks.get(info.getPkgName());
        if (task != null) {
            synchronized (task) {
                task.paused = true;
                if (task.queued) {
                    // The worker stops at its next step and reports the pause.
                    return;
                }
                // A task that is not queued (paused or failed earlier) reports PAUSED at once.
                task.state = DownloadStatus.PAUSED.getStatus();
            }
            task.publish();
        }
    }

    @Override
    public void cancelDownload(DownloadInfoBean info) throws RemoteException {
        // Removed before the flag is set, so a resume after a cancel creates a fresh Task starting
        // from zero bytes.
        Task task = tasks.remove(info.getPkgName());
        if (task != null) {
            synchronized (task) {
                task.canceled = true;
                // A queued task is finished by the worker once it sees the flag; otherwise the
                // partial file is deleted right here.
                if (task.queued) {
                    return;
                }
            }
            task.finishCanceled();
        }
    }

    @Override
    public TransferInfo queryDownload(DownloadInfoBean info) {
        Task task = tasks.get(info.getPkgName());
        // Returns null for unknown packages and for finished ones, which have already been
        // removed.
        return task == null ? null : task.info("");
    }

    /** One package's download: copies its source into the folder, resuming where it stopped. */
    private final class Task {
        final String pkgName;
        final File source;
        final File target;
        String caller = "";
        boolean queued;
        boolean paused;
        boolean canceled;
        int state = DownloadStatus.NONE.getStatus();
        long curSize;

        Task(String pkgName, File source) {
            this.pkgName = pkgName;
            this.source = source;
            // The copy is named after the package with an .apk suffix, one file per package.
            this.target = new File(folder, pkgName + ".apk");
        }

        synchronized TransferInfo info(String errorCode) {
            long size = source.length();
            // Percent copied, rounded down, e.g. 16384 of 40960 bytes gives 40; an empty source
            // counts as 100, which avoids dividing by zero.
            int progress = size == 0 ? 100 : (int) (curSize * 100 / size);
            return new TransferInfo("", pkgName, 0, progress, state, size, curSize, 0f, errorCode, null);
        }

        void publish() {
            publish("");
        }

        void publish(String errorCode) {
            // Looks up the callback by the current caller on each report, so a caller change from
            // resumeDownload takes effect on the next one; a callback that throws RemoteException
            // is dropped.
            IRemoteTransferCallBack callback = callbacks.get(caller);
            if (callback != null) {
                try {
                    callback.onPublish(info(errorCode));
                } catch (RemoteException e) {
                    callbacks.remove(caller);
                }
            }
        }

        void run() {
            synchronized (this) {
                state = DownloadStatus.START.getStatus();
            }
            publish();
            folder.mkdirs();
            boolean complete = false;
            try (InputStream in = new FileInputStream(source);
                 OutputStream out = new FileOutputStream(target, curSize > 0)) {
                in.skip(curSize);
                byte[] buffer = new byte[CHUNK];
                int read;
                while (true) {
                    synchronized (this) {
                        // Pause and cancel are checked before each chunk, so a chunk already being
                        // copied still finishes and is reported first.
                        if (paused || canceled) {
                            break;
                        }
                    }
                    if ((read = in.read(buffer)) < 0) {
                        complete = true;
                        break;
                    }
                    out.write(buffer, 0, read);
                    synchronized (this) {
                        curSize += read;
                        state = DownloadStatus.DOWNLOADING.getStatus();
                    }
                    publish();
                }
            } catch (IOException e) {
                // A failed copy keeps curSize and its map entry, and clears queued so a later
                // resume can queue it again.
                synchronized (this) {
                    queued = false;
                    state = DownloadStatus.FAILED.getStatus();
                }
                publish(e.getMessage());
                return;
            }
            boolean wasCanceled;
            boolean done;
            boolean again;
            synchronized (this) {
                // The loop stops only on completion, pause or cancel; if a resume cleared paused
                // after the break, again is true and the task is queued once more, since that
                // resume saw queued still set and did not queue it.
                again = !complete && !canceled && !paused;
                queued = again;
                wasCanceled = canceled;
                done = complete && !canceled;
                if (!wasCanceled) {
                    // A finished download ends in NONE; otherwise the task is WAITING for a rerun
                    // or PAUSED.
                    state = done ? DownloadStatus.NONE.getStatus()
                            : again ? DownloadStatus.WAITING.getStatus() : DownloadStatus.PAUSED.getStatus();
                }
            }
            if (wasCanceled) {
                finishCanceled();
                return;
            }
            if (done) {
                // Removes the entry only if it still maps to this task object.
                tasks.remove(pkgName, this);
            }
            publish();
            if (again) {
                worker.execute(this::run);
            }
        }

        void finishCanceled() {
            // Deletes the partial file and resets curSize, so nothing of the copy carries over.
            target.delete();
            synchronized (this) {
                curSize = 0;
                state = DownloadStatus.CANCELED.getStatus();
            }
            publish();
        }
    }

    /** The companion app's provider: hands the service's binder to a caller that names itself and shows a secret. */
    static final class Provider extends ContentProvider {
        private final DownloadServiceStandIn service;

        Provider(DownloadServiceStandIn service) {
            this.service = service;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Hands out the binder only for this method name and only when extras carry a
            // non-empty externalId and externalHandSecret; any other call gets null.
            if (!"get_gcdownloadinstallservice_binder".equals(method) || extras == null
                    || TextUtils.isEmpty(extras.getString("externalId"))
                    || TextUtils.isEmpty(extras.getString("externalHandSecret"))) {
                return null;
            }
            Bundle result = new Bundle();
            result.putBinder("gcdownloadinstallservice_binder", service);
            return result;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * The provider holds no data: query and the other table methods return null or zero.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
