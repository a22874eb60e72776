package com.hihonor.android.app;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the vendor ROM's ActivityManagerEx (outside code). On such a ROM the system class is
 * used; here a one-step start is a plain start of the intent.
 */
public final class ActivityManagerEx {

    private ActivityManagerEx() {
    }

    public static void startActivityOneStep(Context context, Intent intent, int flag) {
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == 0) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
