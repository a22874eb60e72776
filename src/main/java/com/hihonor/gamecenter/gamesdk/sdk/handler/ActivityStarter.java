/*
 * Runs as a one-argument callback that receives an Activity and launches the stored Intent from
 * it. It first resolves the intent and refuses the launch when the target is a non-exported
 * activity of the calling package. Otherwise it clears the four URI-grant flags so the launched
 * activity gets no URI permissions through this intent. Any throwable from resolving or launching
 * is caught and logged under the owning handler's tag, not rethrown.
 */
package com.hihonor.gamecenter.gamesdk.sdk.handler;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

// Starts the intent on the given activity and logs any failure.
final class ActivityStarter extends Lambda implements Function1 {

    /**
     * The intent captured at construction; removeFlags changes this same object in place, so the
     * flags stay cleared after the first launch.
     */
    public final Intent bean;
    public final IntentStartActivityHandler this$0;

    public ActivityStarter(Intent intent, IntentStartActivityHandler intentStartActivityHandler) {
        // Arity 1 for the Kotlin Lambda base, matching Function1.
        super(1);
        this.bean = intent;
        this.this$0 = intentStartActivityHandler;
    }

    public final void invoke(@NotNull Activity activity) {
        Intent intent = this.bean;
        Throwable error = null;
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
        } catch (Throwable th) {
            error = th;
        }
        if (error != null) {
            SDKLog.INSTANCE.d(IntentStartActivityHandler.getLogTag(this.this$0), "startActivity Exception  " + error.getMessage());
        }
    }

    private static boolean isPrivateTarget(Activity activity, Intent intent) {
        ResolveInfo info = activity.getPackageManager().resolveActivity(intent, 0);
        // An intent that resolves to nothing is not treated as private, so startActivity is still
        // attempted and any resulting exception is logged.
        if (info == null || info.activityInfo == null) {
            return false;
        }
        ActivityInfo target = info.activityInfo;
        // Private needs both conditions: the caller's own package and exported false. A
        // non-exported activity in another package returns false here.
        return activity.getPackageName().equals(target.packageName) && !target.exported;
    }

    /**
     * Generic Function1 entry point: casts the argument to Activity outside the try, so a wrong
     * type throws, then returns Unit.
     */
    @Override
    public Object invoke(Object obj) {
        invoke((Activity) obj);
        return Unit.INSTANCE;
    }
}
