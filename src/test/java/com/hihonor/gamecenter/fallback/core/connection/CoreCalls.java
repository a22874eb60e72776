package com.hihonor.gamecenter.fallback.core.connection;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;

import com.hihonor.gamecenter.fallback.core.AppContextHolder;
import com.hihonor.gamecenter.fallback.core.interceptor.FsBaseInterceptor;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.fallback.core.session.SessionKey;
import com.hihonor.gamecenter.fallback.core.session.SessionManager;
import com.hihonor.gamecenter.fallback.init.GcJointFallbackClient;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.IResultCallback;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.ActivityTracker;
import com.hihonor.gamecenter.gamesdk.sdk.AppContextProvider;
import com.hihonor.gamecenter.gamesdk.sdk.fallback.FallbackClientCaller;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The in-process core as the game's process meets it: GcJointFallbackClient starts it, and requests go to its
 * RemoteConnector as FallbackApiManager sends them.
 */
public final class CoreCalls {
    private CoreCalls() {
    }

    private static long hoursUsed;

    /** Starts the fallback core for this test's application (each test has its own Application). */
    public static void start(Application app) {
        // A new process has no session yet: drop the one an earlier test left in the static SessionManager.
        Session old = SessionManager.getInstance().getSession(
                new SessionKey(app.getPackageName(), Binder.getCallingUid(), Binder.getCallingPid()));
        if (old != null) {
            SessionManager.getInstance().removeSession(old);
        }
        // The call limiters are static and the clock starts over with each test: start past every call they saw.
        ShadowSystemClock.advanceBy(Duration.ofHours(++hoursUsed));
        // The companion app is absent: neither its core service nor its channel service can be bound.
        shadowOf(app).declareComponentUnbindable(
                new ComponentName("com.hihonor.id", "com.hihonor.gamecenter.gamesdk.core.service.GameService"));
        shadowOf(app).declareActionUnbindable("com.hihonor.android.mms.CHANNEL_SERVICE");
        AppContextProvider.INSTANCE.setAppContext(app);
        GcJointFallbackClient.INSTANCE.initialize(app);
        // initialize() runs once a process; each test's Application gets the activity tracking it set up
        ActivityTracker.INSTANCE.register(app, new GcJointFallbackClient.RunInvisibleCallback());
        AppContextHolder.INSTANCE.init(app);
        FsBaseInterceptor.setLocalClient(new FallbackClientCaller());
    }

    /** Sends a server_* request to the core as the game's SDK does; returns its ApiException and body. */
    public static Object[] call(String type, Parcelable body) throws Exception {
        BlockingQueue<Object[]> results = new LinkedBlockingQueue<>();
        new RemoteConnector().send(MessageUtil.INSTANCE.createSDKMessage(AppContextHolder.getAppContext(), type, body,
                "", "", "2.0.15.301", "20015301", false, false, false, false, true, "", "", "", "0", false),
                new IResultCallback.ResultCallbackStub() {
                    @Override
                    public void onResult(ApiException apiException, Bundle bundle) {
                        bundle.setClassLoader(CoreCalls.class.getClassLoader());
                        results.add(new Object[]{apiException, bundle.get("msg_body_data")});
                    }
                });
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Object[] result = results.poll(20, TimeUnit.MILLISECONDS);
            if (result != null) {
                return result;
            }
        }
        throw new AssertionError("the core did not answer " + type);
    }

    /** Waits until the condition holds, running the main looper meanwhile. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
        }
    }

    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /** Opens an activity as Android would; close() ends it. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Opens the activities of this app that were started (the SDK's login page, the core's DialogActivity). */
    public static void openStartedActivities(Application app) {
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null && app.getPackageName().equals(started.getComponent().getPackageName())) {
                try {
                    open(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** Ends the opened activities and the tracking of this test's app: the activity tracker's counts are static. */
    public static void close(Application app) {
        for (ActivityController<? extends Activity> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // an activity that already finished itself
            }
        }
        opened.clear();
        app.unregisterActivityLifecycleCallbacks(ActivityTracker.INSTANCE);
    }

    public static int code(Object[] result) {
        return ((ApiException) result[0]).getErrorCode();
    }
}
