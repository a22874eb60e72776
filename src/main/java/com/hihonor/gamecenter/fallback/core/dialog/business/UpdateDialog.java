/*
 * Builds and shows a non-cancelable dialog that offers an update for the app described by an
 * AppInfoBtoBean and reports the user's choice through an ActionListener. The Factory nested in
 * DialogTask creates the dialog from a Session context. On first show, onCreate runs setupContent,
 * which inflates the layout, fills it from the bean (falling back to the installed package's label
 * and icon), and wires the two buttons. The confirm button's action depends on which of two store
 * packages is installed. The clickedAction flag ties the buttons to dismiss() so that the listener
 * hears either one action or one cancel.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.gamecenter.fallback.core.bean.AppInfoBtoBean;
import com.hihonor.gamecenter.fallback.core.widgets.MaxHeightScrollView;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil;

import com.hihonor.gamecenter.fallback.core.AppContextHolder;
import com.hihonor.gamecenter.fallback.core.dialog.Dialog;
import com.hihonor.gamecenter.fallback.core.dialog.DialogTask;
import com.hihonor.gamecenter.fallback.core.dialog.business.union.BaseDialog;
import com.hihonor.gamecenter.fallback.core.dialog.callback.ActionListener;
import com.hihonor.gamecenter.fallback.core.language.DeviceInfo;
import com.hihonor.gamecenter.fallback.core.language.ImageOptions;
import com.hihonor.gamecenter.fallback.core.language.PackageQuery;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.fallback.core.image.ImageLoader;
import com.hihonor.gamecenter.fallback.core.utils.FontDisplayUtils;
import com.hihonor.gamecenter.fallback.core.utils.HonorDeviceUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Update dialog.
 */
public final class UpdateDialog extends BaseDialog {

    @Nullable
    private AppInfoBtoBean appInfo;

    @Nullable
    private ActionListener listener;

    @Nullable
    private TextView sizeNowView;

    @Nullable
    private TextView codeView;

    @Nullable
    private TextView detailsView;

    @Nullable
    private LinearLayout containerLayout;

    @Nullable
    private TextView descView;

    @Nullable
    private Context context;

    @Nullable
    private String code;

    private boolean flag;

    @Nullable
    private View cancelView;

    @Nullable
    private Button confirmButton;

    @Nullable
    private MaxHeightScrollView scrollView;
    @Nullable
    private View bottomGradationView;
    /**
     * Set by both button handlers before they dismiss, so the dismiss override does not also
     * report onCancel; any other dismissal path leaves it false and produces a cancel.
     */
    private boolean clickedAction = false; // 标记是否点击了按钮

    /** 自定义弹框最大高度值. */
    private final int maxHeightDp = 132;

    /**
     * Update dialog.
     */
    public UpdateDialog(@NotNull Context context, @Nullable AppInfoBtoBean appInfo, @NotNull ActionListener clickListener) {
        // The Kotlin-style null checks run after super(), so a null context fails inside the
        // superclass before its own check. Disabling outside touches and the back key means the
        // user can only close the dialog through its buttons.
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.appInfo = appInfo;
        this.listener = clickListener;
        this.context = context;
    }

    /**
     * 通知滚动状态的变化.
     *
     * @param isScrolling true 表示正在滚动，false 表示滚动结束
     */
    private void notifyScrollState(boolean isScrolling) {
        // Maps the scroll listener's callbacks to the bottom gradient: it is shown while scrolling
        // and hidden once scrolling stops.
        if (isScrolling) {
            setGradationVisible(true);
        } else {
            setGradationVisible(false);
        }
    }

    /**
     * The dialog is passed in explicitly and null-checked as "this$0", which is the name of the
     * captured outer instance. Each handled state sets clickedAction first, so the later dismiss
     * does not fire onCancel. State 0 reports the action and then calls the plain dismiss. States
     * 1 and 2 call the base class's dismissal before reporting. Any other value does nothing and
     * leaves the dialog open.
     */
    private void onConfirmClick(UpdateDialog dialog, View v) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        switch (dialog.getInstallState()) {
            case 0:
                dialog.clickedAction = true;
                if (dialog.listener != null) {
                    dialog.listener.onAction(0);
                }

                dialog.dismiss();
                break;
            case 1:
                dialog.clickedAction = true;
                dialog.dismissFromUserClickToJumpToOtherApp();
                if (dialog.listener != null) {
                    dialog.listener.onAction(1);
                }

                break;
            case 2:
                dialog.clickedAction = true;
                dialog.dismissFromUserClickToJumpToOtherApp();
                if (dialog.listener != null) {
                    dialog.listener.onAction(2);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Uses the same landscape or fold-compatible test as the window gravity in setupContent. In
     * those layouts the description scroll area is capped at maxHeightDp, which is 132. Otherwise
     * the cap is turned off and the area grows with its content. The call does nothing until
     * initScrollView has found the scroll view.
     */
    private void applyMaxHeight() {
        if (getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE || HonorDeviceUtils.INSTANCE.isCompatibleFoldDevice()) {
            if (scrollView != null) {
                scrollView.setMaxHeightEnabled(true, maxHeightDp);
            }
        } else if (scrollView != null) {
            scrollView.setMaxHeightEnabled(false, maxHeightDp);
        }
    }

    /**
     * The precedence works like this. If the first package is installed the result is 1, whatever
     * else holds. If it is absent, the result is 2 only when the second package is installed and
     * the brand check passes. For example, with the second package present but the brand check
     * false, the result is 0. Both lookups run on every confirm click.
     */
    private int getInstallState() {
        PackageInfo packageInfo = PackageQuery.INSTANCE.getInstalledPackageInfo(AppContextHolder.INSTANCE.getAppContext(), "com.hihonor.gamecenter");
        PackageInfo packageInfo2 = PackageQuery.INSTANCE.getInstalledPackageInfo(AppContextHolder.INSTANCE.getAppContext(), "com.hihonor.appmarket");
        if (packageInfo != null) {
            return 1;
        }
        if (packageInfo2 == null || !DeviceInfo.INSTANCE.isHonorBrand()) {
            return 0;
        }
        return 2;
    }

    /**
     * Calls super first, then reports onCancel only when no button handler has marked the
     * dismissal as handled.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (!clickedAction) {
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    /**
     * Android calls onCreate the first time show() runs, so the views and scrollView exist only
     * after that point.
     */
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setupContent();
    }

    /**
     * Re-inflates the whole layout with updated resources. This replaces every view field and
     * re-attaches the click listeners. applyMaxHeight must run afterwards because the new scroll
     * view has no cap yet.
     */
    @Override
    public void onScreenSizeChanged() {
        super.onScreenSizeChanged();

        // 更新资源配置
        FontDisplayUtils.updateResourcesConfig(getContext().getResources());

        // 重新布局
        setupContent();

        applyMaxHeight();
    }

    @Override
    public void show() {
        // applyMaxHeight runs after super.show() because the show triggers onCreate, which creates
        // scrollView. Called earlier, the cap would be skipped.
        super.show();
        applyMaxHeight();
    }

    private void setupContent() {
        // 设置窗口位置
        Window window = getWindow();
        if (window != null) {

            // Landscape and fold-compatible screens center the dialog. Other screens anchor it to
            // the bottom as a sheet.
            if (getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE || HonorDeviceUtils.INSTANCE.isCompatibleFoldDevice()) {
                window.setGravity(Gravity.CENTER);
            } else {
                window.setGravity(Gravity.BOTTOM);
            }
        }

        // Repeated on every layout pass so that a rebuild after a screen change keeps the dialog
        // non-cancelable.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Each resource is resolved by name through ResourceUtil. The R constant is passed as the
        // alternative ID.
        setContentView(inflater.inflate(ResourceUtil.INSTANCE.getLayoutId(getContext(), "gcjoint_sdk_dialog_update", R.layout.gcjoint_sdk_dialog_update), null));

        ImageView appIcon = (ImageView) findViewById(ResourceUtil.INSTANCE.getIdId(getContext(), "app_icon", R.id.app_icon));
        TextView appName = (TextView) findViewById(ResourceUtil.INSTANCE.getIdId(getContext(), "tv_app_name", R.id.tv_app_name));
        TextView versionView = (TextView) findViewById(ResourceUtil.INSTANCE.getIdId(getContext(), "title_version", R.id.title_version));
        TextView sizeView = (TextView) findViewById(ResourceUtil.INSTANCE.getIdId(getContext(), "title_size", R.id.title_size));
        descView = (TextView) findViewById(ResourceUtil.INSTANCE.getIdId(getContext(), "gcjoint_sdk_tv_update_desc", R.id.gcjoint_sdk_tv_update_desc));

        codeView = (TextView) findViewById(ResourceUtil.INSTANCE.getIdId(getContext(), "title_code", R.id.title_code));
        sizeNowView = (TextView) findViewById(ResourceUtil.INSTANCE.getIdId(getContext(), "title_size_now", R.id.title_size_now));
        detailsView = (TextView) findViewById(ResourceUtil.INSTANCE.getIdId(getContext(), "title_details", R.id.title_details));
        containerLayout = (LinearLayout) findViewById(ResourceUtil.INSTANCE.getIdId(getContext(), "ll", R.id.ll));

        cancelView = findViewById(ResourceUtil.INSTANCE.getIdId(getContext(), "cancel", R.id.cancel));
        confirmButton = (Button) findViewById(ResourceUtil.INSTANCE.getIdId(getContext(), "confirm", R.id.confirm));

        initScrollView();

        // Localized labels get a trailing colon. Their values go into codeView and sizeNowView
        // below.
        versionView.setText(getContext().getString(ResourceUtil.INSTANCE.getStringId(getContext(), "game_sdk_game_version", R.string.game_sdk_game_version)) + ":");
        sizeView.setText(getContext().getString(ResourceUtil.INSTANCE.getStringId(getContext(), "game_sdk_game_size", R.string.game_sdk_game_size)) + ":");

        CharSequence appLabel = null;
        Drawable appIconDrawable = null;
        // When appInfo is null, only the labels and click listeners are set, and the data views
        // keep their layout defaults.
        if (appInfo != null) {
            // 缺少应用名称或图标地址时，从已安装的应用读取
            if (TextUtils.isEmpty(appInfo.getApkName()) || TextUtils.isEmpty(appInfo.getIconUrl())) {
                // The package lookup runs only when the name or the icon URL is missing. A
                // failure, such as the package not being installed, is logged, and appLabel and
                // appIconDrawable stay null.
                try {
                    PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(appInfo.getPackageName(), 0);
                    appLabel = getContext().getPackageManager().getApplicationLabel(packageInfo.applicationInfo);
                    appIconDrawable = getContext().getPackageManager().getApplicationIcon(packageInfo.applicationInfo);
                } catch (Throwable th) {
                    SDKLog.INSTANCE.e("AutomaticDialog init get package exception msg =" + th.getMessage());
                }
            }
            if (sizeNowView != null) {
                sizeNowView.setText(DeviceInfo.INSTANCE.formatFileSize(appInfo.getApkSize()));
            }
            if (codeView != null) {
                codeView.setText(appInfo.getVersionName());
            }
            // Uses the bean's name when it is present. Otherwise it uses the installed label,
            // which can be null if the lookup failed.
            appName.setText(TextUtils.isEmpty(appInfo.getApkName()) ? appLabel : appInfo.getApkName());
            if (descView != null) {
                descView.setText(appInfo.getUpdateDescription());
            }

            // 检测下弹窗是否是强制更新
            Intrinsics.checkNotNull(appInfo);
            // A forced update hides the cancel view, so confirm is the only way out of the dialog.
            if (appInfo.getForceUpdate()) {
                // 需要强制更新
                Intrinsics.checkNotNull(cancelView);
                cancelView.setVisibility(View.GONE);
            } else {
                Intrinsics.checkNotNull(cancelView);
                cancelView.setVisibility(View.VISIBLE);
            }
            // 没有更新说明时隐藏详情说明层
            Intrinsics.checkNotNull(appInfo);
            // An empty or null description hides the details title, its container and the text
            // itself together, so no empty section remains.
            if (TextUtils.isEmpty(appInfo.getUpdateDescription())) {
                Intrinsics.checkNotNull(detailsView);
                detailsView.setVisibility(View.GONE);
                Intrinsics.checkNotNull(containerLayout);
                containerLayout.setVisibility(View.GONE);
                Intrinsics.checkNotNull(descView);
                descView.setVisibility(View.GONE);
            } else {
                Intrinsics.checkNotNull(detailsView);
                detailsView.setVisibility(View.VISIBLE);
                Intrinsics.checkNotNull(containerLayout);
                containerLayout.setVisibility(View.VISIBLE);
                Intrinsics.checkNotNull(descView);
                descView.setVisibility(View.VISIBLE);
            }
            if (appIcon != null) {
                // With no icon URL, the icon comes from the installed package and may be null. A
                // URL is loaded through ImageLoader with the default options as both the
                // placeholder and the error image.
                if (TextUtils.isEmpty(appInfo != null ? appInfo.getIconUrl() : null)) {
                    appIcon.setImageDrawable(appIconDrawable);
                } else {
                    ImageLoader.with(getContext()).load(getContext(), appInfo != null ? appInfo.getIconUrl() : null)
                            .placeholder(ImageOptions.defaultOptions()).error(ImageOptions.defaultOptions())
                            .into(appIcon);
                }
            }
        }

        if (cancelView != null) {
            // Listeners are attached whether or not appInfo was present, and they are re-attached
            // on each rebuild.
            cancelView.setOnClickListener(view -> {
                onCancelClick(this, view);
            });
        }

        if (confirmButton != null) {
            confirmButton.setOnClickListener(view -> {
                onConfirmClick(this, view);
            });
        }
    }

    /**
     * Must run after setContentView, because it looks up the scroll view and the gradient in the
     * newly inflated layout.
     */
    private void initScrollView() {
        scrollView = (MaxHeightScrollView) findViewById(ResourceUtil.INSTANCE.getIdId(getContext(), "scrollview", R.id.scrollview));
        bottomGradationView = (View) findViewById(ResourceUtil.INSTANCE.getIdId(getContext(), "bottom_gradation", R.id.bottom_gradation));

        if (scrollView != null) {
            // Set whether maximum height measurement is enabled
            scrollView.setMeasureMaxHeight(true);
            // 设置滚动监听器
            scrollView.setOnScrollListener(new MaxHeightScrollView.OnScrollListener() {
                @Override
                public void onScrolled(int scrollY) {
                    // 当前正在滚动
                    notifyScrollState(true);
                }

                @Override
                public void onScrollEnded() {
                    // 滚动结束
                    notifyScrollState(false);
                }

                @Override
                public void onScrollStateChanged(boolean isScrolling) {
                    // 滚动状态变化时触发
                    notifyScrollState(isScrolling);
                }
            });
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the gradient's space in the layout, so hiding it does not
     * move the content around it.
     */
    private void setGradationVisible(boolean visible) {
        if (visible) {
            if (bottomGradationView != null) {
                bottomGradationView.setVisibility(View.VISIBLE);
            }
        } else {
            if (bottomGradationView != null) {
                bottomGradationView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Sets clickedAction before dismiss, so onCancel reaches the listener exactly once, from the
     * explicit call below rather than from the dismiss override.
     */
    private void onCancelClick(UpdateDialog dialog, View v) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.clickedAction = true;
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onCancel();
        }
    }

    /**
     * Sets the code.
     *
     * @return this dialog
     */
    @NotNull
    public UpdateDialog setCode(@NotNull String code) {
        // Stores the value and returns this dialog, so calls can be chained with setFlag.
        Intrinsics.checkNotNullParameter(code, "code");
        this.code = code;
        return this;
    }

    /**
     * Sets the flag.
     *
     * @return this dialog
     */
    @NotNull
    public UpdateDialog setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    /**
     * Factory for the update dialog.
     */
    public static final class Factory extends DialogTask {

        @Nullable
        private AppInfoBtoBean appInfo;

        @NotNull
        private ActionListener listener;

        /**
         * The session, the 0 and initBlock go to DialogTask. appInfo and the listener are kept for
         * createDialog.
         */
        public Factory(@NotNull Session session, @Nullable AppInfoBtoBean appInfo, @NotNull ActionListener clickListener, @NotNull Function0<Unit> initBlock) {
            super(session, 0, initBlock);
            Intrinsics.checkNotNullParameter(session, "session");
            Intrinsics.checkNotNullParameter(clickListener, "clickListener");
            Intrinsics.checkNotNullParameter(initBlock, "initBlock");
            this.appInfo = appInfo;
            this.listener = clickListener;
        }

        /**
         * Delegates to createDialog, so both entry points build the same UpdateDialog.
         */
        public Dialog buildDialog() {
            return createDialog();
        }

        @NotNull
        public UpdateDialog createDialog() {
            // getContext comes from DialogTask. A null context throws here instead of producing a
            // dialog.
            Context context = getContext();
            Intrinsics.checkNotNull(context);
            return new UpdateDialog(context, appInfo, listener);
        }
    }
}
