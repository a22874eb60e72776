/*
 * Binds to a service named by package and class, and turns the ServiceConnection events into
 * ConnectionCallback calls. connect stores the callback and then binds. A successful bindService
 * arms a timer on the main looper that reports a timeout error unless onServiceConnected or
 * onNullBinding cancels it first. Bind failures, whether a false return or an exception, are
 * reported through onError. onServiceDisconnected forwards the event and then clears the callback,
 * so later events are not delivered until connect is called again.
 */
package com.hihonor.gamecenter.gamesdk.sdk.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gamesdk.sdk.security.PackageInstaller;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Binds to the core game service and reports the result through a {@link ConnectionCallback},
 * failing with a timeout error when no connection is made in time.
 **/
public final class CoreServiceConnection implements ServiceConnection {
    /**
     * Delay in milliseconds before a pending bind is reported as timed out.
     */
    private static final int DELAY_TIME = 5000;

    private final static String TAG = "Service";

    /**
     * Handler message code for the timeout, used both to post the message and to remove it.
     */
    private final static int SERVICE_TIME_OUT = 1001;

    /**
     * context
     */
    @NotNull
    private final Context context;

    /**
     * packageName
     */
    @NotNull
    private final String packageName;

    /**
     * serviceName
     */
    @NotNull
    private final String serviceName;

    /**
     * Connection timeout timer
     **/
    @Nullable
    private Handler timeoutHandler;

    /**
     * callback
     */
    @Nullable
    private ConnectionCallback callback;

    /**
     * Connection callback
     **/
    public interface ConnectionCallback {
        /**
         * onConnected
         *
         * @param componentName componentName
         * @param iBinder iBinder
         */
        public void onConnected(@Nullable ComponentName componentName, @Nullable IBinder iBinder);

        /**
         * onDisconnected
         *
         * @param componentName componentName
         */
        public void onDisconnected(@Nullable ComponentName componentName);

        /**
         * onError
         *
         * @param error error
         */
        public void onError(@NotNull ApiException error);

        /**
         * onNullBinding2
         *
         * @param componentName componentName
         */
        public void onNullBinding2(@Nullable ComponentName componentName);
    }

    public static final class Companion {
        private Companion() {
        }
    }

    public CoreServiceConnection(@NotNull Context mContext, @NotNull String packageName,
            @NotNull String serviceName) {
        this.context = mContext;
        this.packageName = packageName;
        this.serviceName = serviceName;
    }

    /**
     * The intent names an explicit component, and the package is set on it as well, so it resolves
     * only to the service in that package.
     */
    private final Intent createIntent() {
        Intent intent = new Intent();
        SDKLog.INSTANCE.d(TAG, "service:" + packageName + " " + serviceName);
        ComponentName componentName = new ComponentName(packageName, serviceName);
        intent.setComponent(componentName);
        PackageInstaller.instance.setPackageSafely(intent, packageName);
        return intent;
    }

    /**
     * The lock is static, so binding and timeout cancellation are serialized across all instances,
     * not just per connection.
     */
    @NotNull
    private static final Object LOCK = new Object();

    private final void bindCoreService() {
        Intent intent = createIntent();
        synchronized (LOCK) {
            SDKLog.INSTANCE.i(TAG, "startService");
            boolean bindServiceStatus;
            // A false return means the system could not bind at all. A true return means the
            // result arrives later through the ServiceConnection callbacks, which is why the timer
            // is armed only in that case.
            bindServiceStatus = context.bindService(intent, this, (int) Context.BIND_AUTO_CREATE);
            SDKLog.INSTANCE.i(TAG, "bindServiceStatus = " + bindServiceStatus);
            if (bindServiceStatus) {
                scheduleTimeout();
            } else {
                SDKLog.INSTANCE.e(TAG, "bindServiceStatus fail");
                String errMsg = "bind core service Exception: bindServiceStatus fail";
                notifyError(
                    ApiException.Companion.generateApiException(
                        ApiException.SERVICE_ERROR_BIND_SERVICE, errMsg));
            }
        }
    }

    /**
     * scheduleTimeout
     */
    private final void scheduleTimeout() {
        // Any already-pending timeout is removed before reposting, so at most one is outstanding.
        // The handler is created lazily and then reused.
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(SERVICE_TIME_OUT);
        } else {
            timeoutHandler = new Handler(Looper.getMainLooper(),
                    message -> {
                        // Other message codes return false, which leaves them to Handler's default
                        // handleMessage.
                        if (message != null && message.what == SERVICE_TIME_OUT) {
                            String errMsg = "bind core service time out";
                            SDKLog.INSTANCE.e(TAG, errMsg);
                            notifyError(
                                ApiException.Companion.generateApiException(
                                    ApiException.SERVICE_ERROR_SERVICE_TIME_OUT,
                                    "bind core service Exception: " + errMsg));
                            return true;
                        }
                        return false;
                    }
            );
        }
        // Example: if bindService succeeds at t=0 and no connect or null-binding callback has
        // arrived by t=5000 ms, onError receives SERVICE_ERROR_SERVICE_TIME_OUT.
        timeoutHandler.sendEmptyMessageDelayed(SERVICE_TIME_OUT, DELAY_TIME);
    }

    /**
     * cancelTimeout
     */
    private final void cancelTimeout() {
        // The handler reference is nulled after removing the message, so the next scheduleTimeout
        // creates a fresh Handler.
        synchronized (LOCK) {
            if (timeoutHandler != null) {
                timeoutHandler.removeMessages(SERVICE_TIME_OUT);
                timeoutHandler = null;
            }
        }
    }

    public final void unbind() {
        try {
            SDKLog.INSTANCE.i(TAG, "unbind service from " + this);
            // unbindService throws when this connection is not bound. The exception is caught and
            // logged, so calling unbind twice or before binding does not propagate an error.
            context.unbindService(this);
        } catch (Exception e) {
            SDKLog.INSTANCE.e(TAG, "unbind service exception:" + e.getMessage());
        }
    }

    @Override
    public void onNullBinding(@NotNull ComponentName componentName) {
        SDKLog.INSTANCE.e(TAG, "enter onNullBinding, than unBind.");
        // The service was bound but returned no binder. The timer is cancelled so that no timeout
        // error follows the null-binding report.
        cancelTimeout();
        if (callback != null) {
            callback.onNullBinding2(componentName);
        }
    }

    @Override
    public void onServiceConnected(@NotNull ComponentName componentName,
            @NotNull IBinder iBinder) {
        SDKLog.INSTANCE.i(TAG, "enter onServiceConnected.");
        // The timer is cancelled before forwarding, so a successful connection is not followed by
        // a timeout error.
        cancelTimeout();
        if (callback != null) {
            callback.onConnected(componentName, iBinder);
        }
    }

    @Override
    public void onServiceDisconnected(@NotNull ComponentName componentName) {
        SDKLog.INSTANCE.i(TAG, "enter onServiceDisconnected.");
        if (callback != null) {
            callback.onDisconnected(componentName);
        }
        // Clearing the callback means later errors or connection events are dropped until connect
        // installs a new one.
        timeoutHandler = null;
        callback = null;
    }

    public final void connect(@NotNull ConnectionCallback callBack) {
        // The callback is set before binding, so errors raised synchronously inside
        // bindCoreService reach it.
        this.callback = callBack;
        try {
            bindCoreService();
        } catch (Exception e) {
            // Exceptions thrown while binding are turned into a bind-service error for the
            // callback instead of propagating to the caller of connect.
            SDKLog.INSTANCE.e(TAG, "bind core service Exception: " + e.getMessage());

            String errMsg = "bind core service Exception: " + e.getMessage();
            notifyError(
                ApiException.Companion.generateApiException(
                    ApiException.SERVICE_ERROR_BIND_SERVICE, errMsg));
        }
    }

    /**
     * notify error message
     *
     * @param e Exception
     */
    private final void notifyError(ApiException e) {
        // When no callback is set, the error is dropped without any other report.
        if (callback != null) {
            callback.onError(e);
        }
    }

    public static final Companion companion = new Companion();
}
