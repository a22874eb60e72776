/*
 * A dialog that cannot be cancelled by back or outside touch, offering a go-to-settings button and
 * a close icon for a network failure. Both buttons report a delivery-source event under "38"
 * (action "1" for settings, "3" for close) and set actionTaken. dismiss reports action "4" only
 * when no button was pressed, then always calls settingListener.onDismiss. The nested factory lets
 * the dialog queue build the dialog from its own context and session.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

import com.hihonor.gamecenter.fallback.core.dialog.Dialog;
import com.hihonor.gamecenter.fallback.core.dialog.DialogTask;
import com.hihonor.gamecenter.fallback.core.dialog.business.union.BaseDialog;
import com.hihonor.gamecenter.fallback.core.dialog.callback.ResultListener;
import com.hihonor.gamecenter.fallback.core.report.EventReporter;
import com.hihonor.gamecenter.fallback.core.session.Session;

/**
 * 网络错误弹窗
 */
@SuppressLint("UseCompatLoadingForDrawables")
public final class NetworkErrorDialog extends BaseDialog {

    // 关闭和去设置按钮
    private ImageView closeButton;
    private Button goSettingButton;

    // 是否有动作处理
    private boolean actionTaken;

    // 网络设置回调监听
    private ResultListener settingListener;

    // 会话对象
    private Session session;

    /**
     * 网络错误弹窗构造函数
     * @param context 应用上下文
     * @param session 会话对象
     * @param settingListener 网络设置回调监听
     */
    public NetworkErrorDialog(@NotNull Context context, @NotNull Session session, @NotNull ResultListener settingListener) {
        // super(context) must run first so getWindow and setContentView below have a dialog to act
        // on.
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(session, "session");
        Intrinsics.checkNotNullParameter(settingListener, "settingListener");

        this.session = session;
        this.settingListener = settingListener;

        // 设置窗口背景透明
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(context.getDrawable(ResourceUtil.INSTANCE.getColorId(context,
                "game_sdk_transparent", R.color.game_sdk_transparent)));
        }

        // 设置窗口布局参数
        Window window2 = getWindow();
        if (window2 != null) {
            // Full width, height sized to the layout's content.
            window2.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // 设置布局资源
        ResourceUtil resourceUtil = ResourceUtil.INSTANCE;
        // Must precede the findViewById calls below; without a content view they would return null
        // and the non-null checks would throw.
        setContentView(resourceUtil.getLayoutId(context, "gcjoint_sdk_dialog_network_error",
                R.layout.gcjoint_sdk_dialog_network_error));

        // 不可取消
        setCancelable(false);

        // 获取去设置按钮
        View findViewById = findViewById(resourceUtil.getIdId(context, "go_setting", R.id.go_setting));
        // Throws if the layout has no view with this id, so a layout change surfaces here rather
        // than as a later null pointer.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(ResourceUti…ointsdk.R.id.go_setting))");
        // The cast requires the view to be a Button (or a subclass); another widget type fails
        // with ClassCastException.
        this.goSettingButton = (Button) findViewById;

        // 获取关闭按钮
        View findViewById2 = findViewById(resourceUtil.getIdId(context, "iv_cancel", R.id.iv_cancel));
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(ResourceUti…jointsdk.R.id.iv_cancel))");
        this.closeButton = (ImageView) findViewById2;

        // 设置去设置按钮点击监听
        this.goSettingButton.setOnClickListener(it -> {
            // 上报去设置点击事件
            EventReporter.reportDeliverySource(this.session.getTracker(),
                    "38", "1", null, 4, null);
            // 标记有动作处理
            this.actionTaken = true;
            // 调用网络设置回调
            ResultListener resultListener =  this.settingListener;
            // This handler does not dismiss the dialog; it only reports, marks the action and
            // calls onConfirm.
            if (resultListener != null) {
                resultListener.onConfirm();
            }
        });

        // 设置关闭按钮点击监听
        this.closeButton.setOnClickListener(it -> {
            // 上报关闭点击事件
            EventReporter.reportDeliverySource(this.session.getTracker(),
                    "38", "3", null, 4, null);
            // 标记有动作处理
            this.actionTaken = true;
            // 关闭弹窗
            this.dismiss();
        });
    }


    /**
     * Runs for every dismissal path, including the close icon, which calls it directly.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        // Prevents a second report: tapping close reports "3", sets actionTaken, then calls
        // dismiss, which skips "4"; a dismissal with no button press reports "4".
        if (!this.actionTaken) {
            // 上报弹窗关闭事件
            EventReporter.reportDeliverySource(this.session.getTracker(),
                    "38", "4", null, 4, null);
        }
        // onDismiss is called on every dismissal, whichever button was pressed or none.
        ResultListener resultListener = this.settingListener;
        if (resultListener != null) {
            resultListener.onDismiss();
        }
    }

    /**
     * Creates the dialog on demand from the task's own context and session, keeping the listener
     * until then.
     */
    public static final class NetworkErrorDialogFactory extends DialogTask {
        @NotNull
        private final ResultListener settingListener;

        public NetworkErrorDialogFactory(@NotNull Session session, @NotNull ResultListener settingListener) {
            super(session, 0, null, 4, null);
            Intrinsics.checkNotNullParameter(session, "session");
            Intrinsics.checkNotNullParameter(settingListener, "settingListener");
            this.settingListener = settingListener;
        }

        @NotNull
        public NetworkErrorDialog createDialog9() {
            Context context = getContext();
            // The task must have a context by the time createDialog is called, or this check
            // throws.
            Intrinsics.checkNotNull(context);
            return new NetworkErrorDialog(context, getSession(), this.settingListener);
        }

        @Override
        public Dialog createDialog() {
            // Bridges the base createDialog to the concrete builder, which returns the narrower
            // NetworkErrorDialog type.
            return createDialog9();
        }
    }
}
