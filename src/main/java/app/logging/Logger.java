package app.logging;

import android.content.Context;

import java.io.File;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The base of the diagnostic logger: three levels, the logcat tag prefix and the log folder.
 */
public abstract class Logger {

    public abstract void debug(String tag, String msg);

    public abstract void info(String tag, String msg);

    public abstract void error(String tag, String msg);

    /**
     * The prefix used before the app is known.
     */
    public static String generateTagPrefix() {
        return "dravetia_";
    }

    /**
     * The prefix once the app is known: the generated one and the package name.
     */
    public static String tagPrefixFor(Context context) {
        return generateTagPrefix() + context.getPackageName() + "_";
    }

    /**
     * The log folder under the app's files. getLogDir takes a lock on it that unlock gives back.
     */
    public static class DeviceIdStore {
        public static final ReentrantLock lock = new ReentrantLock();

        public static String getLogDir(Context context) {
            lock.lock();
            File dir = new File(context.getFilesDir(), "dravetia_log");
            dir.mkdirs();
            return dir.getPath();
        }

        public static void unlock(Context context) {
            if (lock.isHeldByCurrentThread()) {
                lock.unlock();
            }
        }
    }
}
