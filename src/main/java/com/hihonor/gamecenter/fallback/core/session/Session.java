/*
 * Holds the state kept for one calling client, identified by its package name, uid and pid, and
 * ties that client's connection, helper objects and broadcast receivers to one lifetime. The
 * constructor binds the connection, builds each helper with this session, registers a
 * close-system-dialogs receiver and links a death recipient to the client's binder. In-flight
 * requests live in a set: adding one arms a 20-minute watchdog on the main handler, removing the
 * last stops it, and scheduleUnbind posts a delayed unbind only while the set is empty. Binder
 * death or a watchdog timeout cancels every task queue and calls destroy, which removes the
 * session from SessionManager, unregisters receivers and unlinks the recipient. The remaining
 * members are account and configuration values with getters and setters, a few of which fall back
 * from one field to another.
 */
package com.hihonor.gamecenter.fallback.core.session;

import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;

import com.hihonor.gamecenter.fallback.core.ApiManager;
import com.hihonor.gamecenter.fallback.core.AppContextHolder;
import com.hihonor.gamecenter.fallback.core.account.LogoutReceiver;
import com.hihonor.gamecenter.fallback.core.activity.WebViewRegistry;
import com.hihonor.gamecenter.fallback.core.sign.PrivacyAgreementListener;
import com.hihonor.gamecenter.fallback.core.sign.SignManager;
import com.hihonor.gamecenter.fallback.core.bean.ToastShowBean;
import com.hihonor.gamecenter.fallback.core.bean.exit.ExitDataBean;
import com.hihonor.gamecenter.fallback.core.config.ConfigModule;
import com.hihonor.gamecenter.fallback.core.config.ConfigProvider;
import com.hihonor.gamecenter.fallback.core.connection.ConnectionCallback;
import com.hihonor.gamecenter.fallback.core.dialog.TaskQueue;
import com.hihonor.gamecenter.fallback.core.init.InitManager;
import com.hihonor.gamecenter.fallback.core.init.intercept.InitInterceptor;
import com.hihonor.gamecenter.fallback.core.init.startup.StartupReceivers;
import com.hihonor.gamecenter.fallback.core.dialogproxy.DialogProxy;
import com.hihonor.gamecenter.fallback.core.report.EventReporter;
import com.hihonor.gamecenter.fallback.core.update.AppSelfUpdater;
import com.hihonor.gamecenter.fallback.core.update.UpdateClient;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.ICaller;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Session {
    /**
     * Shared companion instance; the companion declares no members of its own.
     */
    @NotNull public static final Companion Companion = new Companion(null);
    private boolean accountBound;
    private boolean dialogShown;
    private boolean dialogVisible;
    private long startTime;
    @Nullable
    private ToastShowBean toastBean;
    private boolean paused;
    private boolean authorized;
    private long lastActive;
    private long lastInteraction;
    private boolean adminModeFlag;
    private boolean updatePending;
    private boolean canRefresh;
    private int loginType;
    private boolean verified;
    private int errorCount;
    private boolean keepAlive;
    private boolean guestMode;
    private boolean userClickInit;
    /**
     * Each receiver field is non-null only between its registration and its unregistration. The
     * unregister methods check for null and clear the field afterwards, so a second call, or a
     * call before registration, does nothing.
     */
    @Nullable private LogoutReceiver accountReceiver;
    @Nullable private CloseSystemWindowReceiver closeDialogReceiver;
    @Nullable private StartupReceivers.NetStateReceiver netStateReceiver;
    @Nullable private String pendingUrl;
    /**
     * Set through setListener. getListener throws if it is read before it has been set.
     */
    public PrivacyAgreementListener listener;
    private boolean bound;
    private int state;
    private boolean sdkSupported;
    private boolean adminMode;
    private boolean uiVisible;
    private boolean gameUpdateCanceled;
    private @NotNull final String packageName;
    private final int callingUid;
    private final int callingPid;
    /**
     * Requests still in flight for this client. Only the size of this set matters here: adding
     * arms the watchdog, reaching zero stops it, and the unbind paths go ahead only while it is
     * empty.
     */
    private @NotNull final HashSet<Request> requests;
    /**
     * Built with the client's caller and the callback below, and bound in the constructor before
     * any helper object exists.
     */
    private @NotNull final com.hihonor.gamecenter.fallback.core.connection.FsConnection connection;
    private @NotNull final ApiManager requestDispatcher;
    /**
     * Never null. resetTask swaps in a fresh queue, and callers cancel or suspend the old one
     * first.
     */
    private @NotNull TaskQueue currentTask;
    /**
     * Further task queues besides currentTask. clearTasks cancels each one and then empties the
     * list.
     */
    private @NotNull final List<TaskQueue> tasks;
    private @NotNull ExitDataBean exitData;
    private @NotNull String locale;
    private @NotNull String userAgent;
    private @NotNull List<InitInterceptor> interceptors;
    private boolean enabled;
    private @NotNull String appName;
    private @NotNull String serverUrl;
    private @NotNull String channelId;
    private @NotNull String orderId;
    private @NotNull String cpId;
    private @NotNull String gameId;
    private @NotNull String paymentUrl;
    private int retryCount;
    private int timeoutSeconds;
    private @NotNull String callerTag;
    private @NotNull String accountName;
    private @NotNull String accountToken;
    private @NotNull String phoneNumber;
    private @NotNull String emailAddress;
    private @NotNull String nickname;
    private boolean useCustomAccount;
    private @NotNull String honorAccount;
    private @NotNull String honorAccountName;
    private @NotNull String honorNickname;
    private @NotNull String avatarUrl;
    private @NotNull String uid;
    private @NotNull String sessionKey;
    private @NotNull String deviceToken;
    private @NotNull String signature;
    private @NotNull String pageSource;
    private @NotNull HashMap<String, String> extraParams;
    /**
     * All delayed work is posted to the main looper, so the watchdog, the delayed unbind and the
     * binder-death reset run one after another on the main thread.
     */
    @NotNull private final Handler mainHandler;
    /**
     * Volatile, so a write from one thread is seen by readers on other threads without a lock. It
     * starts at 1.
     */
    private volatile int sessionState;
    @NotNull private final com.hihonor.gamecenter.fallback.core.appinfo.AppInfoCache appInfoCache;
    @NotNull private final com.hihonor.gamecenter.fallback.core.exit.ExitConfigHandler cacheStore;
    private @NotNull ConfigProvider dataRequest;
    private @NotNull ConfigModule eventRequest;
    private @NotNull InitManager initManager;
    private @NotNull SignManager signManager;
    private @NotNull DialogProxy storage;
    private @NotNull com.hihonor.gamecenter.fallback.core.protocol.helper.ProtocolHelper protocolHelper;
    private @NotNull AppSelfUpdater updateChecker;
    private @NotNull UpdateClient updateClient;
    private @NotNull EventReporter tracker;
    /**
     * Non-null from construction until destroy. Clearing it there makes a second destroy only log
     * instead of unlinking again.
     */
    @Nullable private IBinder.DeathRecipient deathRecipient;
    /**
     * Both runnables are kept as fields because removeCallbacks matches the posted instance; a new
     * lambda on each call could never cancel the pending one.
     */
    private @NotNull final Runnable unbindRunnable;
    private @NotNull final Runnable watchdogRunnable;

    public Session(@NotNull String pkgName, int caller, int callerPid, @NotNull ICaller clientIf) {
        Intrinsics.checkNotNullParameter(pkgName, "packageName");
        Intrinsics.checkNotNullParameter(clientIf, "clientCaller");
        this.packageName = pkgName;
        this.callingUid = caller;
        this.callingPid = callerPid;
        this.requests = new HashSet<>();
        this.connection = new com.hihonor.gamecenter.fallback.core.connection.FsConnection(new ConnectionCallback() {
            @Override public void onSuccess() {
                // A success report from the connection tears this session down. The other three
                // callbacks only check their argument for null.
                Session.destroySession(Session.this);
            }

            @Override public void onError(@NotNull ApiException apiException) {
                Intrinsics.checkNotNullParameter(apiException, "apiException");
            }

            @Override public void onConnected() {
            }

            @Override public void onFailure(@NotNull ApiException apiException) {
                Intrinsics.checkNotNullParameter(apiException, "apiException");
            }
        }, clientIf);
        // Shares the same connection object, so requests dispatched here travel over the binding
        // created below.
        this.requestDispatcher = new ApiManager(connection);
        this.currentTask = new TaskQueue(this);
        this.tasks = new ArrayList<>();
        // Every field at its default.
        this.exitData = new ExitDataBean();
        this.locale = "";
        this.userAgent = "";
        this.interceptors = new ArrayList<>();
        this.enabled = true;
        this.appName = "";
        this.serverUrl = "";
        this.channelId = "";
        this.orderId = "";
        this.cpId = "";
        this.gameId = "";
        this.paymentUrl = "";
        // The retry count starts at 1 and the timeout at 600 seconds, which is 10 minutes, until
        // setRetryCount or setTimeoutSeconds changes them.
        this.retryCount = 1;
        this.timeoutSeconds = 600;
        this.callerTag = "";
        this.accountName = "";
        this.accountToken = "";
        this.phoneNumber = "";
        this.emailAddress = "";
        this.nickname = "";
        // Starts true, so getDisplayName returns account data until clearAccount sets it to false.
        this.useCustomAccount = true;
        this.honorAccount = "";
        this.honorAccountName = "";
        this.honorNickname = "";
        this.avatarUrl = "";
        this.uid = "";
        this.sessionKey = "";
        this.deviceToken = "";
        this.signature = "";
        this.pageSource = "0";
        this.extraParams = new HashMap<>();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.sessionState = 1;
        this.appInfoCache = new com.hihonor.gamecenter.fallback.core.appinfo.AppInfoCache();
        this.cacheStore = new com.hihonor.gamecenter.fallback.core.exit.ExitConfigHandler();
        // Binding happens after the defaults above are set and before the helpers below are built,
        // so each helper is constructed against a connection that is already binding.
        connection.bind();
        // Each helper receives this session and can read every field assigned above.
        // deathRecipient and the two runnables are still unset while these constructors run.
        this.dataRequest = new ConfigProvider(this);
        this.eventRequest = new ConfigModule(this);
        this.initManager = new InitManager(this);
        this.signManager = new SignManager(this);
        this.storage = new DialogProxy(this);
        this.protocolHelper = new com.hihonor.gamecenter.fallback.core.protocol.helper.ProtocolHelper(this);
        this.updateChecker = new AppSelfUpdater(this);
        this.updateClient = new UpdateClient(this);
        this.tracker = new EventReporter(this);
        // This receiver stays registered for the whole session and is removed only in destroy.
        registerCloseReceiver();
        // The recipient is stored before it is linked so that destroy can unlink the very same
        // instance.
        IBinder.DeathRecipient recipient = () -> Session.onBinderDied(this);
        this.deathRecipient = recipient;

        // Reset the session when the client's binder dies.
        try {
            // If getRemoteService or asBinder returns null, no link is made, and that client's
            // death will not trigger a reset.
            IInterface remoteService = connection.getRemoteService();
            if (remoteService != null) {
                IBinder binder = remoteService.asBinder();
                if (binder != null) {
                    binder.linkToDeath(recipient, 0);
                }
            }
        } catch (Throwable th) {
            SDKLog.INSTANCE.i("Session", th.toString());
        }
        SDKLog.INSTANCE.d("Session", "isUserClickInit = " + userClickInit);
        this.requestDispatcher.getSdkMmsTrackInfo(this);
        this.unbindRunnable = () -> Session.tryUnbind(this);
        this.watchdogRunnable = () -> Session.onWatchdogTimeout(this);
    }

    /**
     * Static bridge that lets the connection callback reach the private destroy.
     */
    public static final void destroySession(Session session) {
        session.destroy();
    }

    /**
     * unregisterReceiver throws if the receiver is not registered. The exception is logged and the
     * field is cleared either way.
     */
    private final void unregisterCloseReceiver() {
        if (closeDialogReceiver != null) {
            try {
                AppContextHolder.INSTANCE.getAppContext().unregisterReceiver(closeDialogReceiver);
            } catch (Exception e) {
                SDKLog.INSTANCE.d("Session", "unregisterCloseSystemWindowReceiver: " + e);
            }
            closeDialogReceiver = null;
        }
    }

    /**
     * Used by the watchdog. Waiting tasks are flushed on the connection before the session is
     * reset.
     */
    private final void cleanupAfterDeath() {
        connection.flushWaitingTasks();
        resetSession();
    }

    /**
     * Cancels the current queue, cancels and empties the list, then installs a fresh TaskQueue
     * before tearing down. As a result getCurrentTask never hands out the cancelled queue.
     */
    private final void resetSession() {
        currentTask.cancel();
        clearTasks();
        resetTask();
        destroy();
    }

    /**
     * Removes the session from SessionManager first, then releases every registration. It neither
     * unbinds the connection nor clears the request set. A repeated call skips receivers that are
     * already null and only logs for the recipient.
     */
    private final void destroy() {
        SessionManager.Companion.getInstance().removeSession(this);
        unregisterNetStateReceiver();
        unregisterAccountReceiver();
        unregisterCloseReceiver();
        tracker.unregister();
        try {
            IBinder.DeathRecipient recipient = this.deathRecipient;
            if (recipient != null) {
                IInterface remoteService = connection.getRemoteService();
                if (remoteService != null) {
                    IBinder binder = remoteService.asBinder();
                    if (binder != null) {
                        binder.unlinkToDeath(recipient, 0);
                    }
                }
            } else {
                SDKLog.INSTANCE.i("Session", "recipient has been unlinked");
            }
        } catch (Throwable th) {
            SDKLog.INSTANCE.i("Session", th.toString());
        }
        // Cleared even when unlinking threw, so a later destroy will not try to unlink again.
        deathRecipient = null;
        // Stops a pending timeout so it cannot later reset a session that has already been
        // destroyed.
        stopWatchdog();
        WebViewRegistry.instance.unregisterSession(this);
    }

    // Cleans up the session if requests stay pending for 20 minutes.
    private final void startWatchdog() {
        SDKLog.INSTANCE.d("Session", "update watch dog");
        // Removing before posting makes each call replace the pending timeout instead of adding a
        // second one. 1,200,000 ms is 20 minutes, counted from the latest addRequest.
        mainHandler.removeCallbacks(watchdogRunnable);
        mainHandler.postDelayed(watchdogRunnable, 1200000L);
    }

    private final void stopWatchdog() {
        SDKLog.INSTANCE.i("Session", "remove watch dog");
        mainHandler.removeCallbacks(watchdogRunnable);
    }

    /**
     * Returns true only for an empty set. When the set is not empty it logs the current size and
     * returns false.
     */
    private final boolean hasNoRequests() {
        if (requests.size() > 0) {
            SDKLog.INSTANCE.d("Session", "request size: " + requests.size());
            return false;
        }
        return true;
    }

    /**
     * On API 33 and above, the three-argument overload is used with flag 4,
     * Context.RECEIVER_NOT_EXPORTED. Older releases use the overload without a flag.
     */
    private final void registerCloseReceiver() {
        closeDialogReceiver = new CloseSystemWindowReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        if (Build.VERSION.SDK_INT >= 33) {
            AppContextHolder.INSTANCE.getAppContext().registerReceiver(closeDialogReceiver, intentFilter, 4);
        } else {
            AppContextHolder.INSTANCE.getAppContext().registerReceiver(closeDialogReceiver, intentFilter);
        }
    }

    public final boolean getAccountBound() {
        return this.accountBound;
    }

    @NotNull public final String getAppName() {
        return this.appName;
    }

    public final boolean isDialogShown() {
        return this.dialogShown;
    }

    public final boolean isDialogVisible() {
        return this.dialogVisible;
    }

    @NotNull public final String getChannelId() {
        return this.channelId;
    }

    @NotNull public final String getOrderId() {
        return this.orderId;
    }

    @NotNull public final String getCpId() {
        return this.cpId;
    }

    @NotNull public final String getGameId() {
        return this.gameId;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    @NotNull public final String getPaymentUrl() {
        return this.paymentUrl;
    }

    @Nullable public final ToastShowBean getToastBean() {
        return this.toastBean;
    }

    public final boolean isPaused() {
        return this.paused;
    }

    public final int getRetryCount() {
        return this.retryCount;
    }

    public final boolean isAuthorized() {
        return this.authorized;
    }

    public final int getTimeoutSeconds() {
        return this.timeoutSeconds;
    }

    @NotNull public final EventReporter getTracker() {
        return this.tracker;
    }

    @NotNull public final String getCallerTag() {
        return this.callerTag;
    }

    public final long getLastInteraction() {
        return this.lastInteraction;
    }

    @NotNull public final String getAccountName() {
        return this.accountName;
    }

    @NotNull public final String getAccountToken() {
        return this.accountToken;
    }

    public final boolean canRefresh() {
        return this.canRefresh;
    }

    /**
     * Returns "" when useCustomAccount is false; otherwise honorAccount, falling back to
     * phoneNumber when honorAccount is empty. Example: useCustomAccount true, honorAccount "",
     * phoneNumber "p" gives "p". After clearAccount the result is always "".
     */
    @NotNull public final String getDisplayName() {
        return !this.useCustomAccount ? "" : TextUtils.isEmpty(this.honorAccount) ? this.phoneNumber : this.honorAccount;
    }

    /**
     * Returns honorAccountName, or emailAddress when that is empty. clearAccount empties both, so
     * the result becomes "".
     */
    @NotNull public final String getDisplayAccount() {
        return TextUtils.isEmpty(this.honorAccountName) ? this.emailAddress : this.honorAccountName;
    }

    /**
     * Returns honorNickname, or nickname when that is empty. clearAccount leaves both nickname
     * fields untouched.
     */
    @NotNull public final String getDisplayNickname() {
        return TextUtils.isEmpty(this.honorNickname) ? this.nickname : this.honorNickname;
    }

    @NotNull public final String getAvatarUrl() {
        return this.avatarUrl;
    }

    @NotNull public final String getUid() {
        return this.uid;
    }

    @NotNull public final String getSessionKey() {
        return this.sessionKey;
    }

    @NotNull public final String getDeviceToken() {
        return this.deviceToken;
    }

    @NotNull public final String getSignature() {
        return this.signature;
    }

    public final int getLoginType() {
        return this.loginType;
    }

    public final boolean isVerified() {
        return this.verified;
    }

    public final int getErrorCount() {
        return this.errorCount;
    }

    public final boolean isKeepAlive() {
        return this.keepAlive;
    }

    public final boolean isGuestMode() {
        return this.guestMode;
    }

    public final boolean isUserClickInit() {
        return this.userClickInit;
    }

    /**
     * Returns the live map, so changes a caller makes to it change this session's state directly.
     */
    @NotNull public final HashMap<String, String> getExtraParams() {
        return this.extraParams;
    }

    public final boolean isUpdatePending() {
        return this.updatePending;
    }

    /**
     * Volatile read, so it sees the latest setSessionState from any thread.
     */
    public final int getSessionState() {
        return this.sessionState;
    }

    @NotNull public final com.hihonor.gamecenter.fallback.core.appinfo.AppInfoCache getAppInfoCache() {
        return this.appInfoCache;
    }

    @NotNull public final com.hihonor.gamecenter.fallback.core.exit.ExitConfigHandler getCacheStore() {
        return this.cacheStore;
    }

    /**
     * Marks the session paused and flushes the tracker's cached events. Nothing in this class sets
     * paused back to false.
     */
    public final void pause() {
        this.paused = true;
        this.tracker.flushCacheEvents();
    }

    /**
     * Acts as a debounce. Each call made while no requests are pending cancels any queued unbind
     * and restarts the 500 ms delay. When requests are pending it does nothing.
     */
    public final void scheduleUnbind() {
        if (hasNoRequests()) {
            this.mainHandler.removeCallbacks(this.unbindRunnable);
            this.mainHandler.postDelayed(this.unbindRunnable, 500L);
        }
    }

    /**
     * Null entries are skipped. Every other queue is cancelled before the list is emptied, so no
     * queue survives the call.
     */
    public final void clearTasks() {
        for (TaskQueue taskQueue : this.tasks) {
            if (taskQueue != null) {
                taskQueue.cancel();
            }
        }
        this.tasks.clear();
    }

    public final void unregisterNetStateReceiver() {
        if (this.netStateReceiver != null) {
            try {
                AppContextHolder.INSTANCE.getAppContext().unregisterReceiver(this.netStateReceiver);
            } catch (Exception e) {
                SDKLog.INSTANCE.d("Session", "unregisterNetStateChangeReceiver: " + e);
            }
            this.netStateReceiver = null;
        }
    }

    /**
     * On API 33 and above, flag 2, Context.RECEIVER_EXPORTED, is passed so that broadcasts sent by
     * other apps can reach this receiver. The new receiver replaces the stored field.
     */
    public final void registerAccountReceiver() {
        LogoutReceiver accountReceiver2 = new LogoutReceiver(this);
        this.accountReceiver = accountReceiver2;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.hihonor.id.ACTION_REMOVE_ACCOUNT");
        if (Build.VERSION.SDK_INT >= 33) {
            AppContextHolder.INSTANCE.getAppContext().registerReceiver(accountReceiver2, intentFilter, 2);
        } else {
            AppContextHolder.INSTANCE.getAppContext().registerReceiver(accountReceiver2, intentFilter);
        }
    }

    public final void unregisterAccountReceiver() {
        if (this.accountReceiver != null) {
            try {
                AppContextHolder.INSTANCE.getAppContext().unregisterReceiver(this.accountReceiver);
            } catch (Exception e) {
                SDKLog.INSTANCE.d("Session", "unregisterHonorAccountReceiver: " + e);
            }
            this.accountReceiver = null;
        }
    }

    /**
     * Clears the binding flag and the contact and account-name fields, and turns useCustomAccount
     * off. Nicknames, tokens, avatar, uid and session key are left as they are.
     */
    public final void clearAccount() {
        this.accountBound = false;
        this.emailAddress = "";
        this.phoneNumber = "";
        this.honorAccountName = "";
        this.honorAccount = "";
        this.useCustomAccount = false;
    }

    /**
     * Does not cancel the old queue. The callers in this class cancel it first, or suspend it as
     * finishAll does.
     */
    public final void resetTask() {
        this.currentTask = new TaskQueue(this);
    }

    public final int getCallingUid() {
        return this.callingUid;
    }

    public final int getCallingPid() {
        return this.callingPid;
    }

    @NotNull public final ApiManager getRequestDispatcher() {
        return this.requestDispatcher;
    }

    @NotNull public final TaskQueue getCurrentTask() {
        return this.currentTask;
    }

    /**
     * Identity depends only on package name, uid and pid, not on any mutable state. Two Session
     * objects for the same client process therefore compare equal.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Session)) {
            return false;
        }
        Session other = (Session) o;
        return callingUid == other.callingUid && callingPid == other.callingPid
                && Intrinsics.areEqual(packageName, other.packageName);
    }

    @NotNull public final List<TaskQueue> getTasks() {
        return this.tasks;
    }

    public final boolean getBound() {
        return this.bound;
    }

    @NotNull public final ExitDataBean getExitData() {
        return this.exitData;
    }

    /**
     * Hashes the same three fields that equals compares, so equal sessions always land in the same
     * hash bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(packageName, callingUid, callingPid);
    }

    @NotNull public final String getLocale() {
        return this.locale;
    }

    public final int getState() {
        return this.state;
    }

    @NotNull public final String getUserAgent() {
        return this.userAgent;
    }

    /**
     * Returns the live list. setInterceptors replaces the reference instead of copying into it.
     */
    @NotNull public final List<InitInterceptor> getInterceptors() {
        return this.interceptors;
    }

    @NotNull public final DialogProxy getStorage() {
        return this.storage;
    }

    /**
     * Throws UninitializedPropertyAccessException when setListener has never been called. The
     * final return of null is never reached.
     */
    @NotNull public final PrivacyAgreementListener getListener() {
        PrivacyAgreementListener privacyAgreementListener = this.listener;
        if (privacyAgreementListener != null) {
            return privacyAgreementListener;
        }
        Intrinsics.throwUninitializedPropertyAccessException("listener");
        return null;
    }

    @NotNull public final com.hihonor.gamecenter.fallback.core.protocol.helper.ProtocolHelper getProtocolHelper() {
        return this.protocolHelper;
    }

    public final boolean isSdkSupported() {
        return this.sdkSupported;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    @NotNull public final InitManager getInitManager() {
        return this.initManager;
    }

    @NotNull public final ConfigProvider getDataRequest() {
        return this.dataRequest;
    }

    @NotNull public final ConfigModule getEventRequest() {
        return this.eventRequest;
    }

    /**
     * Includes the request set, so the output also contains each pending Request's own toString.
     */
    @Override
    @NotNull
    public String toString() {
        return "Session{packageName='" + packageName + "', callingUid=" + callingUid + ", callingPid=" + callingPid + ", requests=" + requests + "}";
    }

    public final boolean isAdminMode() {
        return this.adminMode;
    }

    public final boolean isUiVisible() {
        return this.uiVisible;
    }

    public final boolean isGameUpdateCanceled() {
        return this.gameUpdateCanceled;
    }

    @NotNull public final AppSelfUpdater getUpdateChecker() {
        return this.updateChecker;
    }

    @NotNull public final UpdateClient getUpdateClient() {
        return this.updateClient;
    }

    /**
     * Returns signManager.
     */
    @NotNull public final SignManager getStatusTracker() {
        return this.signManager;
    }

    @NotNull public final String getPackageName() {
        return this.packageName;
    }

    public final void setUserAgent(@NotNull String userAgent2) {
        Intrinsics.checkNotNullParameter(userAgent2, "<set-?>");
        this.userAgent = userAgent2;
    }

    public final void setEnabled(boolean enabled2) {
        this.enabled = enabled2;
    }

    public final void setAdminMode(boolean adminMode2) {
        this.adminMode = adminMode2;
    }

    public final void setUiVisible(boolean uiVisible2) {
        this.uiVisible = uiVisible2;
    }

    public final void setGameUpdateCanceled(boolean gameUpdateCanceled2) {
        this.gameUpdateCanceled = gameUpdateCanceled2;
    }

    public final void setAccountBound(boolean accountBound2) {
        this.accountBound = accountBound2;
    }

    public final void setDialogShown(boolean dialogShown2) {
        this.dialogShown = dialogShown2;
    }

    public final void setDialogVisible(boolean dialogVisible2) {
        this.dialogVisible = dialogVisible2;
    }

    public final void setAuthorized(boolean authorized2) {
        this.authorized = authorized2;
    }

    public final void setAdminModeFlag(boolean adminModeFlag2) {
        this.adminModeFlag = adminModeFlag2;
    }

    public final void setAccountToken(@NotNull String accountToken2) {
        Intrinsics.checkNotNullParameter(accountToken2, "<set-?>");
        this.accountToken = accountToken2;
    }

    public final void setPhoneNumber(@NotNull String phoneNumber2) {
        Intrinsics.checkNotNullParameter(phoneNumber2, "<set-?>");
        this.phoneNumber = phoneNumber2;
    }

    public final void setEmailAddress(@NotNull String emailAddress2) {
        Intrinsics.checkNotNullParameter(emailAddress2, "<set-?>");
        this.emailAddress = emailAddress2;
    }

    public final void setNickname(@NotNull String nickname2) {
        Intrinsics.checkNotNullParameter(nickname2, "<set-?>");
        this.nickname = nickname2;
    }

    public final void setHonorAccount(@NotNull String honorAccount2) {
        Intrinsics.checkNotNullParameter(honorAccount2, "<set-?>");
        this.honorAccount = honorAccount2;
    }

    public final void setHonorAccountName(@NotNull String honorAccountName2) {
        Intrinsics.checkNotNullParameter(honorAccountName2, "<set-?>");
        this.honorAccountName = honorAccountName2;
    }

    public final void setHonorNickname(@NotNull String honorNickname2) {
        Intrinsics.checkNotNullParameter(honorNickname2, "<set-?>");
        this.honorNickname = honorNickname2;
    }

    public final void setAvatarUrl(@NotNull String avatarUrl2) {
        Intrinsics.checkNotNullParameter(avatarUrl2, "<set-?>");
        this.avatarUrl = avatarUrl2;
    }

    public final void setUid(@NotNull String uid2) {
        Intrinsics.checkNotNullParameter(uid2, "<set-?>");
        this.uid = uid2;
    }

    public final void setSessionKey(@NotNull String sessionKey2) {
        Intrinsics.checkNotNullParameter(sessionKey2, "<set-?>");
        this.sessionKey = sessionKey2;
    }

    public final void setDeviceToken(@NotNull String deviceToken2) {
        Intrinsics.checkNotNullParameter(deviceToken2, "<set-?>");
        this.deviceToken = deviceToken2;
    }

    public final void setSignature(@NotNull String signature2) {
        Intrinsics.checkNotNullParameter(signature2, "<set-?>");
        this.signature = signature2;
    }

    public final void setPageSource(@NotNull String pageSource2) {
        Intrinsics.checkNotNullParameter(pageSource2, "<set-?>");
        this.pageSource = pageSource2;
    }

    public final void setPendingUrl(@Nullable String str) {
        this.pendingUrl = str;
    }

    public final void setBound(boolean bound2) {
        this.bound = bound2;
    }

    public final void setSdkSupported(boolean sdkSupported2) {
        this.sdkSupported = sdkSupported2;
    }

    public final void setAppName(@NotNull String appName2) {
        Intrinsics.checkNotNullParameter(appName2, "<set-?>");
        this.appName = appName2;
    }

    public final void setServerUrl(@NotNull String serverUrl2) {
        Intrinsics.checkNotNullParameter(serverUrl2, "<set-?>");
        this.serverUrl = serverUrl2;
    }

    public final void setChannelId(@NotNull String channelId2) {
        Intrinsics.checkNotNullParameter(channelId2, "<set-?>");
        this.channelId = channelId2;
    }

    public final void setOrderId(@NotNull String orderId2) {
        Intrinsics.checkNotNullParameter(orderId2, "<set-?>");
        this.orderId = orderId2;
    }

    public final void setCpId(@NotNull String cpId2) {
        Intrinsics.checkNotNullParameter(cpId2, "<set-?>");
        this.cpId = cpId2;
    }

    public final void setGameId(@NotNull String gameId2) {
        Intrinsics.checkNotNullParameter(gameId2, "<set-?>");
        this.gameId = gameId2;
    }

    public final void setPaymentUrl(@NotNull String paymentUrl2) {
        Intrinsics.checkNotNullParameter(paymentUrl2, "<set-?>");
        this.paymentUrl = paymentUrl2;
    }

    public final void setCallerTag(@NotNull String callerTag2) {
        Intrinsics.checkNotNullParameter(callerTag2, "<set-?>");
        this.callerTag = callerTag2;
    }

    public final void setAccountName(@NotNull String accountName2) {
        Intrinsics.checkNotNullParameter(accountName2, "<set-?>");
        this.accountName = accountName2;
    }

    public final void setCanRefresh(boolean canRefresh2) {
        this.canRefresh = canRefresh2;
    }

    public final void setUseCustomAccount(boolean useCustomAccount2) {
        this.useCustomAccount = useCustomAccount2;
    }

    public final void setVerified(boolean verified2) {
        this.verified = verified2;
    }

    public final void setKeepAlive(boolean keepAlive2) {
        this.keepAlive = keepAlive2;
    }

    public final void setGuestMode(boolean guestMode2) {
        this.guestMode = guestMode2;
    }

    public final void setUserClickInit(boolean userClickInit2) {
        this.userClickInit = userClickInit2;
    }

    public final void setUpdatePending(boolean updatePending2) {
        this.updatePending = updatePending2;
    }

    public final void setExitData(@NotNull ExitDataBean exitData2) {
        Intrinsics.checkNotNullParameter(exitData2, "<set-?>");
        this.exitData = exitData2;
    }

    public final void setRetryCount(int i) {
        this.retryCount = i;
    }

    public final void setTimeoutSeconds(int i) {
        this.timeoutSeconds = i;
    }

    public final void setLoginType(int loginType2) {
        this.loginType = loginType2;
    }

    public final void setErrorCount(int errorCount2) {
        this.errorCount = errorCount2;
    }

    /**
     * Volatile write, published to readers on other threads.
     */
    public final void setSessionState(int sessionState2) {
        this.sessionState = sessionState2;
    }

    /**
     * Runs on the main handler once 20 minutes pass after the latest addRequest without the
     * request set emptying or the watchdog being removed.
     */
    private static final void onWatchdogTimeout(Session session) {
        Intrinsics.checkNotNullParameter(session, "this$0");
        session.cleanupAfterDeath();
    }

    public final void setLocale(@NotNull String locale2) {
        Intrinsics.checkNotNullParameter(locale2, "<set-?>");
        this.locale = locale2;
    }

    public final void setLastActive(long lastActive2) {
        this.lastActive = lastActive2;
    }

    public final void setLastInteraction(long lastInteraction2) {
        this.lastInteraction = lastInteraction2;
    }

    /**
     * binderDied is delivered on a binder thread, not the main looper, so resetSession() is
     * posted to the main looper.
     */
    private static final void onBinderDied(Session session) {
        Intrinsics.checkNotNullParameter(session, "this$0");
        SDKLog.INSTANCE.e("Session", session.packageName + " is dead");
        // Because of this post, destroy, including unlinkToDeath, runs on the main thread like the
        // watchdog and the unbind work.
        session.mainHandler.post(session::resetSession);
    }

    /**
     * Runs 500 ms after the latest scheduleUnbind. It unbinds only the connection and leaves the
     * session registered with its receivers.
     */
    private static final void tryUnbind(Session session) {
        Intrinsics.checkNotNullParameter(session, "this$0");
        SDKLog.INSTANCE.d("Session", "try unbind");
        // A request that came in during the delay keeps the connection.
        if (session.hasNoRequests()) {
            session.connection.unbind();
        }
    }

    public final void setState(int state2) {
        this.state = state2;
    }

    public final void setInterceptors(@NotNull List<InitInterceptor> elements) {
        Intrinsics.checkNotNullParameter(elements, "<set-?>");
        this.interceptors = elements;
    }

    public final void setListener(@NotNull PrivacyAgreementListener privacyAgreementListener) {
        Intrinsics.checkNotNullParameter(privacyAgreementListener, "<set-?>");
        this.listener = privacyAgreementListener;
    }

    /**
     * Removing a request that is not in the set changes nothing. The watchdog stops only when the
     * set becomes empty; otherwise the timeout set by the latest add keeps running.
     */
    public final void removeRequest(@NotNull Request request) {
        Intrinsics.checkNotNullParameter(request, "request");
        this.requests.remove(request);
        if (this.requests.size() == 0) {
            stopWatchdog();
        }
    }

    public final void setStartTime(long currentTimeMillis) {
        this.startTime = currentTimeMillis;
    }

    public final void setToastBean(@Nullable ToastShowBean toastBean2) {
        this.toastBean = toastBean2;
    }

    public final void setExtraParams(@NotNull HashMap<String, String> params) {
        Intrinsics.checkNotNullParameter(params, "<set-?>");
        this.extraParams = params;
    }

    /**
     * The HashSet ignores a request that is already present, but the watchdog is re-armed anyway,
     * which pushes the 20-minute timeout back.
     */
    public final void addRequest(@NotNull Request request) {
        Intrinsics.checkNotNullParameter(request, "request");
        this.requests.add(request);
        startWatchdog();
    }

    /**
     * Three outcomes. Finish-all while initializing reports a failure and leaves the tasks alone.
     * Finish-all otherwise cancels and replaces every queue. A partial finish suspends the current
     * queue and cancels the others. The type value is only logged.
     */
    public final void finishAll(boolean isFinishAll, int type) {
        SDKLog log = SDKLog.INSTANCE;
        log.i("Session", this.packageName + " isFinishAll -> " + isFinishAll + ",type -> " + type);
        if (isFinishAll) {
            // While initialization is running, the failure goes through InitManager with
            // SDK_FINISH_ALL_ACTIVITY and the method returns before touching any task queue.
            if (this.initManager.getInitializing().get()) {
                InitManager initManager2 = this.initManager;
                ErrorCode errorCode = ErrorCode.SDK_FINISH_ALL_ACTIVITY;
                initManager2.notifyFailure(errorCode.getCode(), errorCode.getMessage());
                return;
            }
            log.i("Session", "not init,finish");
            this.currentTask.cancel();
            clearTasks();
            resetTask();
            return;
        }
        // The current queue is suspended and kept rather than replaced, while every queue in the
        // list is cancelled and dropped.
        this.currentTask.suspend();
        clearTasks();
    }

    /**
     * The receiver is stored so that unregisterNetStateReceiver can remove it later. As in the
     * other registrations, flag 4 (Context.RECEIVER_NOT_EXPORTED) is passed on API 33 and above.
     */
    public final void registerNetStateReceiver(@Nullable StartupReceivers.NetStateReceiver netStateChangeReceiver) {
        this.netStateReceiver = netStateChangeReceiver;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        if (Build.VERSION.SDK_INT >= 33) {
            AppContextHolder.INSTANCE.getAppContext().registerReceiver(netStateChangeReceiver, intentFilter, 4);
        } else {
            AppContextHolder.INSTANCE.getAppContext().registerReceiver(netStateChangeReceiver, intentFilter);
        }
    }

    // Other names callers use for the members above.
    @NotNull public final DialogProxy getDialogHelper() { return getStorage(); }
    @NotNull public final DialogProxy getDialogManager() { return getStorage(); }
    @NotNull public final DialogProxy getActivityDialogManager() { return getStorage(); }
    @NotNull public final ApiManager getToastManager() { return getRequestDispatcher(); }
    /**
     * Reads through getDisplayAccount, so it falls back to emailAddress when honorAccountName is
     * empty. setAccessToken and setUserAccountName both write honorAccountName, so whichever runs
     * last wins.
     */
    @NotNull public final String getAccessToken() { return getDisplayAccount(); }
    public final void setAccessToken(@NotNull String token) { setHonorAccountName(token); }
    public final void setUserAccountName(@NotNull String token) { setHonorAccountName(token); }
    /**
     * Writes honorAccount, which getDisplayName prefers over phoneNumber whenever useCustomAccount
     * is true.
     */
    public final void setUserAccount(@NotNull String openId) { setHonorAccount(openId); }
    /**
     * Both members here read and write accountBound, which clearAccount also resets to false.
     */
    public final void setLoggedIn(boolean loggedIn) { setAccountBound(loggedIn); }
    public final boolean isLogin() { return getAccountBound(); }
    public final void setAdult(boolean adult) { setDialogShown(adult); }
    public final void setHasRealName(boolean hasRealName) { setDialogVisible(hasRealName); }
    public final void setUnionId(@NotNull String unionId) { setHonorNickname(unionId); }
    public final void setDisplayName(@NotNull String displayName) { setChannelId(displayName); }
    public final void setHeadPictureUrl(@NotNull String url) { setOrderId(url); }
    public final void setProfileDisplayName(@NotNull String displayName) { setCpId(displayName); }
    @NotNull public final String getProfileDisplayName() { return getCpId(); }
    public final void setProfileHeadPictureUrl(@NotNull String url) { setGameId(url); }
    public final void setCookieMap(@NotNull HashMap<String, String> cookies) { setExtraParams(cookies); }
    public final void setRealNameAuthMode(int mode) { setErrorCount(mode); }
    public final void setCountry(@NotNull String country) { setAppName(country); }
    @NotNull public final String getAppId() { return getAccountName(); }
    public final boolean isNeedProfile() { return isUpdatePending(); }
    @NotNull public final String getHostVersionCode() { return getSignature(); }
    public final long getAddictionStartTime() { return getLastInteraction(); }
    public final boolean isFirstEnabled() { return isEnabled(); }
    /**
     * Same field as setEnabled, which defaults to true.
     */
    public final void setFirstEnabled(boolean enabled) { setEnabled(enabled); }

    /**
     * Holds no state. The public constructor that takes a DefaultConstructorMarker only delegates
     * to the private one.
     */
    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
