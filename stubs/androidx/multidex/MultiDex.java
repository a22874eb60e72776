package androidx.multidex;

import android.content.Context;

/**
 * Stand-in for androidx.multidex (an AAR that Maven Central lacks). The runtimes this app runs on (API 24 and
 * up) load every dex file themselves, so install has nothing to do.
 */
public final class MultiDex {
    public static void install(Context context) {
    }
}
