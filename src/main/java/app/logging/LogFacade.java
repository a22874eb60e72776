/*
 * Static entry point that forwards to the FileLogger set by init; until init runs, every call is
 * dropped without error.
 */
package app.logging;

import android.content.Context;

public class LogFacade {
    public static Logger logger = null;

    public static synchronized void init(Context context) {
        logger = FileLogger.getInstance(context);
    }
    /**
     * The onlyDevDebugger flag acts like enabled in the other methods, so false discards the
     * message.
     */
    public static void logInfo(String tag, String msg, boolean onlyDevDebugger) {
        if (logger == null) {
            return;
        }
        if (onlyDevDebugger) {
            logger.info(tag, msg);
        }
    }

    public static void logInfoTagged(String tag,String msg,boolean enabled) {
        if(enabled){
            if(logger!=null) {
                logger.info(tag,msg);
            }
        }
    }

    public static void logError(String tag,String msg,boolean enabled) {
        if(enabled){
            if(logger!=null) {
                logger.error(tag,msg);
            }

        }
    }

    public static void logDebug(String tag,String msg,boolean enabled) {
        if(enabled){
            if(logger!=null) {
                logger.debug(tag,msg);
            }

        }
    }
}
