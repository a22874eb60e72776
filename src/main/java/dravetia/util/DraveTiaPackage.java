/*
 * Keeps one lazily created instance behind a lock, built from the application context when one is
 * available, and reports the fixed package name that SdkUtils looks up.
 */
package dravetia.util;

import android.content.Context;

public class DraveTiaPackage {

    public static volatile DraveTiaPackage instance;
    public static final Object lock = new Object();

    public DraveTiaPackage(Context context){
        // Construction only runs a ClientInitializer on the context, and that object is not
        // stored.
        new ClientInitializer(context);
    }

    public static DraveTiaPackage getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                if (context.getApplicationContext() != null) {
                    instance = new DraveTiaPackage(context.getApplicationContext());
                } else {
                    instance = new DraveTiaPackage(context);
                }
            }
        }
        return instance;
    }

    /**
     * 获取约定包名
     *
     * @return 约定包名
     */
    public String getPackageName(){
        return "com.hihonor.id";
    }
}
