/*
 * Prints messages to the Android log under a prefixed tag, and also hands info and error messages
 * to LogRouter. getInstance creates a single instance, and creating it starts CleanupThread. That
 * thread deletes the old files in the log directory, then points the shared LogFileStore at
 * dravetia_advanced_log.txt and registers it as LogRouter's listener.
 */
package app.logging;

import android.content.Context;
import android.util.Log;

import java.io.File;

import dravetia.util.FileUtils;

public final class FileLogger extends Logger{
    public static FileLogger instance;
    public static final LogFileStore fileStore=new LogFileStore();
    public static String tagPrefix=Logger.generateTagPrefix();
    public static LogFileStore getFileStore(){
        return fileStore;
    }

    /**
     * The level check uses the fixed tag "dravetia", not the prefixed one; a null message is
     * printed as an empty string, and exceptions from Log.println are logged rather than thrown.
     */
    public static synchronized void printLog(int priority, String tag, String msg, Throwable tr, int depth){
        if (!isLoggable(priority)) {
            return;
        }
        try {
            if(msg==null){
                msg="";
            }
            Log.println(priority, tagPrefix + tag, msg);
        } catch (IllegalArgumentException e) {
            Log.e("dravetia", "println IllegalArgumentException" + e.getMessage());
        } catch (Exception e) {
            Log.e("dravetia", "println Exception" + e.getClass().getSimpleName());
        }
    }

    public static class CleanupThread extends Thread{
        public Context appContext=null;

        public CleanupThread(Context context) {
            appContext=context;
        }

        @Override
        public void run(){
            String logDir=null;
            // If the directory lookup throws, run returns early: no files are deleted and no
            // listener is set. The finally block calls unlock on both paths.
            try {
                logDir = Logger.DeviceIdStore.getLogDir(appContext);
            }catch (ArrayIndexOutOfBoundsException e){
                Log.e("dravetia", "ArrayIndexOutOfBoundsException" + e.getMessage());
                return;
            }catch (Exception e){
                Log.e("dravetia", "Exception" + e.getClass().getSimpleName());
                return;
            }finally {
                Logger.DeviceIdStore.unlock(appContext);
            }
            Log.i("dravetia", "deleteLogFile");
            // Only apphnid.txt and its .bak are deleted; dravetia_advanced_log.txt is left
            // untouched.
            FileLogger.clearLogs(logDir);
            getFileStore().setFile(new File(logDir,"dravetia_advanced_log.txt"));
            LogRouter.setListener(getFileStore());
        }
    }

    public FileLogger(Context context) {
        new CleanupThread(context).start();
    }

    public static void clearLogs(String logDir) {
        deleteLogFiles(logDir);
    }

    public static boolean isLoggable(int priority) {
        return Log.isLoggable("dravetia", priority);
    }

    /**
     * Only the first caller's context is used, and the cleanup thread is already running when
     * tagPrefix is replaced; later calls get the same instance.
     */
    public static synchronized FileLogger getInstance(Context context) {
        if (instance == null) {
            instance = new FileLogger(context);
            tagPrefix = tagPrefixFor(context);
        }
        return instance;
    }

    public static void deleteLogFiles(String dirName) {
        File logFile = new File(dirName, "apphnid.txt");
        File bakFile = new File(dirName, "apphnid.txt.bak");
        FileUtils.delete(logFile);
        FileUtils.delete(bakFile);
    }

    /**
     * Debug reaches only the system log, while info and error also go to LogRouter even when
     * isLoggable is false.
     */
    @Override
    public void debug(String tag, String msg) {
        printLog(3,tag,msg,null,2);
    }

    @Override
    public void info(String tag, String msg) {
        printLog(4,tag,msg,null,2);
        LogRouter.info(tag, msg);
    }

    @Override
    public void error(String tag, String msg) {
        printLog(6,tag,msg,null,2);
        LogRouter.error(tag, msg);
    }
}
