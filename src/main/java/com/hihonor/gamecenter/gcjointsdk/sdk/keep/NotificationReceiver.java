/*
 * Handles this app's own notification-click broadcasts: it brings the app's launch activity to the
 * front, then reports the click by notification type. Broadcasts for another package or with
 * another action are ignored.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk.keep;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gamesdk.sdk.report.ReportManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 通知的广播
 */
public final class NotificationReceiver extends BroadcastReceiver {
    @NonNull
    public static final ReceiverCompanion companion = new ReceiverCompanion(null);

    @Override // android.content.BroadcastReceiver
    public void onReceive(@Nullable Context context, @Nullable Intent intent) {
        if (intent == null || context == null) {
            return;
        }
        SDKLog.INSTANCE.i("NotificationReceiver", "receiver  package " + intent.getPackage());
        // Intent.getPackage is set only on broadcasts aimed at an explicit package, so an implicit
        // broadcast with a null package fails this test.
        if (Intrinsics.areEqual(intent.getPackage(), context.getPackageName()) && Intrinsics.areEqual(intent.getAction(), "com.hihonor.gamecenter.gcjointsdk.ACTION_NOTIFICATION")) {
            try {
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                if (launchIntent != null) {
                    // FLAG_ACTIVITY_NEW_TASK, required because a receiver's context is not an
                    // Activity.
                    launchIntent.addFlags(268435456);
                    context.startActivity(launchIntent);
                }
            } catch (Throwable e) {
                // A launch failure is only logged, and the click is still reported below.
                SDKLog.INSTANCE.e("NotificationReceiver", "onReceive startActivity error " + e.getMessage());
            }
            // Type "1" reports a click; type "2" reports one and also stops the foreground
            // notification service. Any other value, or none, reports nothing.
            String type = intent.getStringExtra("notification_type");
            if (Intrinsics.areEqual(type, "1")) {
                ReportManager.instance.reportClick("1", "1");
            } else if (Intrinsics.areEqual(type, "2")) {
                ReportManager.instance.reportClick("2", "1");
                ForegroundNotificationHelper.INSTANCE.stopNotificationService();
            }
        }
    }

    /**
     * Holds no members beyond its constructors.
     */
    public static final class ReceiverCompanion {
        private ReceiverCompanion() {
        }

        public ReceiverCompanion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
