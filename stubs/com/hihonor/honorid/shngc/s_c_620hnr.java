package com.hihonor.honorid.shngc;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the vendor account SDK's helper (outside code): a(id) tells whether an id has the form of a
 * UUID's characters, d(context) whether the account app "com.hihonor.id" is installed.
 */
public final class s_c_620hnr {

    public static boolean a(String id) {
        return id != null && id.matches("[0-9a-fA-F-]+");
    }

    public static boolean d(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.hihonor.id", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
