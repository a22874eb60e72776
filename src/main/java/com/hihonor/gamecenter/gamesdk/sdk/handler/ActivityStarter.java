package com.hihonor.gamecenter.gamesdk.sdk.handler;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import o000OO0O.OooO0o_2;

import o000OOo0.OooOOO0_2;
import o000OOo0.o0ooOOo;

import o000o00.OooOO0_2;

import o000o000.oo0o0Oo;

// Starts the intent on the given activity and logs any failure.
final class ActivityStarter extends OooOO0_2 implements oo0o0Oo {

    public final Intent bean;
    public final IntentStartActivityHandler this$0;

    public ActivityStarter(Intent intent, IntentStartActivityHandler intentStartActivityHandler) {
        super(1);
        this.bean = intent;
        this.this$0 = intentStartActivityHandler;
    }

    public final void invoke(@OooO0o_2 Activity activity) {
        Intent intent = this.bean;
        Object result;
        try {
            if (isPrivateTarget(activity, intent)) {
                SDKLog.INSTANCE.d(IntentStartActivityHandler.getLogTag(this.this$0), "startActivity refused for non-exported component");
                return;
            }
            intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
            activity.startActivity(intent);
            result = o000OOo0.OooOO0_2.constructor_impl(o0ooOOo.OooO00o);
        } catch (Throwable th) {
            result = o000OOo0.OooOO0_2.constructor_impl(OooOOO0_2.OooO00o(th));
        }
        Throwable error = o000OOo0.OooOO0_2.exceptionOrNull_impl(result);
        if (error != null) {
            SDKLog.INSTANCE.d(IntentStartActivityHandler.getLogTag(this.this$0), "startActivity Exception  " + error.getMessage());
        }
    }

    private static boolean isPrivateTarget(Activity activity, Intent intent) {
        ResolveInfo info = activity.getPackageManager().resolveActivity(intent, 0);
        if (info == null || info.activityInfo == null) {
            return false;
        }
        ActivityInfo target = info.activityInfo;
        return activity.getPackageName().equals(target.packageName) && !target.exported;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((Activity) obj);
        return o0ooOOo.OooO00o;
    }
}
