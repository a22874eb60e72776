/*
 * Forwards lifecycle events to an ActivityEventListener only for the activity whose local class
 * name matches the configured one, while watching every activity to detect when the app returns to
 * the foreground. A started-activity counter in HTMonitor goes up in onActivityStarted and down in
 * onActivityStopped. When it reaches zero the background time is recorded, and the next start from
 * zero after a network-dependent timeout fires the ForegroundListener. A weak reference to the
 * latest started activity backs the static getCurrentActivity lookup.
 */
package ads.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ht.adsdk.core.config.HTMonitor;

import java.lang.ref.WeakReference;

import utils.Logger;
import util.NetworkState;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    public static final String TAG = "HT_AD_" + ActivityLifecycleTracker.class.getSimpleName();

    /**
     * Weak so a stopped activity can still be garbage collected; it is set on every start and
     * dropped when an activity of the same class stops.
     */
    public static WeakReference<Activity> currentActivity;

    public final String localClassName;
    public ActivityEventListener listener;
    public ForegroundListener foregroundListener;

    public ActivityLifecycleTracker(String localClassName,
                                    ActivityEventListener listener,
                                    ForegroundListener foregroundListener) {
        this.localClassName = localClassName;
        this.listener = listener;
        this.foregroundListener = foregroundListener;
    }

    /**
     * Returns null both when nothing has started yet and when the referenced activity has been
     * collected.
     */
    public static Activity getCurrentActivity() {
        if (currentActivity != null && currentActivity.get() != null) {
            return currentActivity.get();
        }
        return null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Exact match on getLocalClassName, so only the configured main activity reaches the
        // listener; if localClassName is null, equals returns false and nothing is forwarded.
        if (activity.getLocalClassName().equals(localClassName)) {
            listener.onActivityCreate(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activity.getLocalClassName().equals(localClassName)) {
            listener.onActivityStart(activity);
            // Resets the session start only if the main activity was stopped more than 180 * 1000
            // ms ago; a mainStopTime not above zero skips the reset, so it stays as it was.
            if (HTMonitor.mainStopTime > 0
                    && System.currentTimeMillis() - HTMonitor.mainStopTime > 180 * 1000) {
                Logger.log("离开游戏时间过长，重新计算累计时长");
                HTMonitor.sessionStartTime = System.currentTimeMillis();
            }
        }
        // Minimum time spent in the background before a return counts as a foreground event: 15 s
        // on Wi-Fi once lastShowTime is positive, 1 s on Wi-Fi before that, and 10 s without
        // Wi-Fi.
        long timeOut;
        if (NetworkState.isWifiConnected()) {
            if (HTMonitor.lastShowTime > 0) {
                timeOut = 15 * 1000;
            } else {
                timeOut = 1000;
            }
        } else {
            timeOut = 10 * 1000;
        }
        // app returns to the foreground after having been in the background long enough
        if (HTMonitor.startedCount.get() == 0 && System.currentTimeMillis() - HTMonitor.backgroundTime > timeOut) {
            foregroundListener.onForeground(activity);
        }
        HTMonitor.startedCount.getAndIncrement();
        // Any started activity becomes current, not only the main one.
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity.getLocalClassName().equals(localClassName)) {
            listener.onActivityResume(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity.getLocalClassName().equals(localClassName)) {
            listener.onActivityPause(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Decremented before the zero check below so that check sees the count after this stop.
        HTMonitor.startedCount.getAndDecrement();
        if (activity.getLocalClassName().equals(localClassName)) {
            listener.onActivityStop(activity);
            HTMonitor.mainStopTime = System.currentTimeMillis();
        }
        // Zero means no activity remains started; this timestamp feeds the timeout comparison in
        // onActivityStarted.
        if (HTMonitor.startedCount.get() == 0) {
            HTMonitor.backgroundTime = System.currentTimeMillis();
        }
        // Compared by class name, so the reference is dropped only when an activity of the current
        // one's class stops; if a different activity started in between, that newer one stays
        // current.
        if (currentActivity != null && currentActivity.get() != null && currentActivity.get().getClass()
                .getName().equals(activity.getClass().getName())) {
            currentActivity.clear();
            currentActivity = null;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity.getLocalClassName().equals(localClassName)) {
            listener.onActivityDestroy(activity);
        }
    }

    /**
     * Callbacks here are only ever invoked for the matched main activity.
     */
    public interface ActivityEventListener {
        void onActivityCreate(Activity activity);

        void onActivityDestroy(Activity activity);

        void onActivityStart(Activity activity);

        void onActivityPause(Activity activity);

        void onActivityResume(Activity activity);

        void onActivityStop(Activity activity);
    }

    public interface ForegroundListener {
        void onForeground(Activity activity);
    }
}
