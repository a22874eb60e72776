/*
 * Keeps a set of result callbacks for each registration code and delivers result maps to them.
 * register adds a callback to the shared registry and skips empty codes. dispatch looks up the set
 * for a code and calls each callback in turn. Adding and notifying both lock the listener map, so
 * a callback added during a dispatch waits until that notification finishes.
 */
package listener;

import util.Logger;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CallbackRegistry {
    public static CallbackRegistry instance;
    /**
     * Maps each registration code to a HashSet of callbacks, so a callback registered twice under
     * the same code is stored once and notified once per dispatch.
     */
    public final Map listeners = Collections.synchronizedMap(new HashMap());

    // false while callbacks are being notified
    public volatile boolean idle = false;

    public static synchronized CallbackRegistry getInstance() {
        if (null == instance) {
            instance = new CallbackRegistry();
        }
        return instance;
    }

    public static void register(ResultCallback resultCallback, String registeredCode) {
        if (TextUtils.isEmpty(registeredCode)) return;
        getInstance().addListener(resultCallback, registeredCode);
    }


    public void dispatch(Map result, String registeredCode) {
        notifyListeners(listeners, result, registeredCode);
    }

    /**
     * Copies the set into a list before iterating, so the loop walks a snapshot. An exception from
     * one callback is logged and the remaining callbacks still run. An unknown code yields an
     * empty list and no calls, and idle returns to true even when the lookup itself fails.
     */
    public final void notifyListeners(Map listeners, Map result, String registeredCode) {
        synchronized (listeners) {
            idle = false;
            try {
                Set listenerSet = (Set) listeners.get(registeredCode);
                List resultCallbacks = new ArrayList();
                if (listenerSet != null) {
                    resultCallbacks.addAll(listenerSet);
                }

                Iterator iterator = resultCallbacks.iterator();
                while (iterator.hasNext()) {
                    ResultCallback resultCallback = (ResultCallback) iterator.next();
                    try {
                        resultCallback.onResult(result);
                    } catch (Exception e) {
                        Logger.logError(e);
                    }
                }
            } catch (Exception e) {
                Logger.logInfo(e);
            }
            idle = true;
        }
    }

    public final void addListener(ResultCallback resultCallback, String registeredCode) {
        synchronized (listeners) {
            Set listenerSet = (Set) listeners.get(registeredCode);
            if (listenerSet == null) {
                listenerSet = new HashSet();
                listenerSet.add(resultCallback);
                listeners.put(registeredCode, listenerSet);
            } else {
                listenerSet.add(resultCallback);
            }
        }
    }

}
