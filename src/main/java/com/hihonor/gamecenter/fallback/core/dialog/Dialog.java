/*
 * Base dialog for queued tasks, drawn with a transparent theme. Every close path shuts the window,
 * then reports once to the attached callback with a close type: 0 for normal, 1 for a user jump, 2
 * for immediate. The dismissed flag stops any later close from reporting again. TaskQueue attaches
 * the callback after the task has built the dialog, and the callback uses the close type to pick
 * how long to wait before the next task.
 */
package com.hihonor.gamecenter.fallback.core.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 带有回调的 dialog
 */
public class Dialog extends android.app.Dialog {
    /**
     * These values are the close types given to DialogCallback.onDismiss; the queue maps them to
     * waits of 3000, 0 and 300 ms.
     */
    public static final int DISMISS_DELAY = 1;
    public static final int DISMISS_IMMEDIATELY = 2;
    public static final int DISMISS_NORMAL = 0;
    @NotNull
    private static final String TAG = "CallbackDialog";
    @NotNull
    public static final Companion Companion = new Companion(null);
    /**
     * 上下文
     */
    @NotNull
    private final Context context;
    /**
     * 对话框任务
     */
    @Nullable
    private DialogTask<?> dialogTask;
    /**
     * 对话框回调
     */
    @Nullable
    private DialogCallback dialogCallback;
    /**
     * 是否被关闭
     */
    private boolean dismissed;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public Dialog(@NotNull Context context) {
        // The theme is first looked up by its style name through ResourceUtil, with the compiled
        // style id passed as the fallback.
        super(context, ResourceUtil.INSTANCE.getStyleId(context, "Theme.Hihonor.GameCoreTransparentDialog", R.style.Theme_Hihonor_GameCoreTransparentDialog));
        this.context = context;
    }

    /**
     * @param actType 关闭方式，传给回调
     */
    private void doDismiss(int actType) {
        Context context = this.context;
        // If the owning activity is already destroyed, closing the window is skipped. The callback
        // below still runs so the queue can move on to the next task.
        if (context instanceof Activity) {
            if (!((Activity) context).isDestroyed()) {
                super.dismiss();
            } else {
                SDKLog.INSTANCE.d(TAG, "context is activity,it has been finished");
            }
        } else {
            super.dismiss();
        }
        // The flag is set only after the first report. A second dismiss from any path closes the
        // window again but does not notify the queue twice.
        if (!this.dismissed) {
            SDKLog.INSTANCE.d(TAG, "dialogCallback dismiss");
            DialogCallback callback = this.dialogCallback;
            if (callback != null) {
                callback.onDismiss(actType, this);
            }
            this.dismissed = true;
            return;
        }
        SDKLog.INSTANCE.d(TAG, "already dismissed");
    }

    /**
     * 对话框消失。
     */
    @Override
    public void dismiss() {
        doDismiss(0);
    }

    /**
     * 用户点击消失
     */
    public void dismissFromUserClickToJumpToOtherApp() {
        // Unlike doDismiss, this skips the destroyed-activity check and always reports close type
        // 1, so the queue waits 3000 ms before showing the next task.
        super.dismiss();
        if (!this.dismissed) {
            SDKLog.INSTANCE.d(TAG, "dialogCallback dismiss delay");
            DialogCallback callback = this.dialogCallback;
            if (callback != null) {
                callback.onDismiss(1, this);
            }
            this.dismissed = true;
            return;
        }
        SDKLog.INSTANCE.d(TAG, "already dismissed");
    }

    /**
     * 立即消失
     */
    public void dismissImmediately() {
        doDismiss(2);
    }

    /**
     * 得到对话任务。
     *
     * @return DialogTask<*>
     */
    @Nullable
    public final DialogTask<?> getDialogTask() {
        return this.dialogTask;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * TaskQueue calls this right after the task builds the dialog. Until it is set, a dismiss
     * closes the window but reports to no one.
     */
    public final void setDialogActivityCallback(@NotNull DialogCallback dialogCallback) {
        Intrinsics.checkNotNullParameter(dialogCallback, "dialogCallback");
        this.dialogCallback = dialogCallback;
    }

    public final void setDialogTask(@Nullable DialogTask<?> dialogTask) {
        this.dialogTask = dialogTask;
    }

    /**
     * 配置改变后的事件
     */
    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
