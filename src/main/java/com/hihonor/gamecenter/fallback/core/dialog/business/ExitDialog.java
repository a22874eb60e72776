/*
 * Builds and runs the exit prompt that a game shows when the player quits. The prompt has a cover
 * image, a quit button, a second button that either continues play or opens a configured link, and
 * an optional hide-today checkbox. The constructor reads the session's exit data, binds views and
 * listeners, styles the buttons, starts the cover load and reports the config check. Each click
 * handler reports to the session tracker, calls the exit callback, sets exitReason to 1 and
 * dismisses. An offline device or a failed cover load switches to a fallback look that sends the
 * second button to the game center.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.hihonor.android.app.ActivityManagerEx;
import com.hihonor.gamecenter.fallback.core.AppContextHolder;
import com.hihonor.gamecenter.fallback.core.activity.WebViewActivity;
import com.hihonor.gamecenter.fallback.core.bean.exit.ExitButtonBean;
import com.hihonor.gamecenter.fallback.core.bean.exit.ExitDataBean;
import com.hihonor.gamecenter.fallback.core.dialog.Dialog;
import com.hihonor.gamecenter.fallback.core.dialog.DialogTask;
import com.hihonor.gamecenter.fallback.core.dialog.business.union.BaseDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.union.UnionCommonDialog;
import com.hihonor.gamecenter.fallback.core.dialog.callback.DialogClickListener;
import com.hihonor.gamecenter.fallback.core.image.ImageLoadCallback;
import com.hihonor.gamecenter.fallback.core.image.ImageLoader;
import com.hihonor.gamecenter.fallback.core.interfaces.ExitCallback;
import com.hihonor.gamecenter.fallback.core.language.DeviceInfo;
import com.hihonor.gamecenter.fallback.core.language.ImageOptions;
import com.hihonor.gamecenter.fallback.core.report.EventReporter;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.fallback.core.utils.NetworkUtil;
import com.hihonor.gamecenter.fallback.core.utils.cookie.MarketingInterceptor;
import com.hihonor.gamecenter.fallback.core.widgets.RadiusImageView;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil;

import java.util.List;
import java.util.Objects;

@SuppressLint("UseCompatLoadingForDrawables")
public final class ExitDialog extends BaseDialog {
    public static final Companion companion = new Companion();

    private final Session session;
    private final ExitCallback exitCallback;
    private int horizontalWidth;
    private DeepLinkHelper jumpHelper;

    // 2 = dismissed by the system, 1 = dismissed after a user action
    private int exitReason;

    /**
     * Holds a default bean only until the constructor replaces it with the session's exit data;
     * every later read uses the session's data.
     */
    private ExitDataBean exitData;

    private final View.OnClickListener viewMoreListener;
    private final View.OnClickListener quitListener;
    private final View.OnClickListener continueListener;

    private Button moreButton;
    private Button quitButton;
    private RadiusImageView coverImage;
    private ImageView cancelImage;
    private CheckBox todayCheckBox;

    public ExitDialog(Context context, Session session, ExitCallback exitCallback) {
        super(context);
        this.session = session;
        this.exitCallback = exitCallback;
        horizontalWidth = 336;
        jumpHelper = new DeepLinkHelper();
        exitReason = 2;
        exitData = new ExitDataBean();
        // These listeners are built before the layout exists. They capture the context and this,
        // and touch views only when clicked.
        viewMoreListener = view -> onViewMoreClick(context, this, view);
        quitListener = view -> onQuitClick(this, view);
        continueListener = view -> onContinueClick(this, view);
        exitData = session.getExitData();
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(context.getResources()
                    .getDrawable(ResourceUtil.INSTANCE.getColorId(context, "game_sdk_transparent",
                    R.color.game_sdk_transparent)));
        }
        Window window1 = getWindow();
        if (window1 != null) {
            window1.setLayout(-1, -2);
        }
        ResourceUtil util = ResourceUtil.INSTANCE;
        setContentView(util.getLayoutId(context, "gcjoint_sdk_dialog_quit_game", R.layout.gcjoint_sdk_dialog_quit_game));
        // Back presses and outside touches can't close the dialog, so the cancel icon and the
        // buttons are the user's only ways out.
        setCancelable(false);
        View moreView = findViewById(util.getIdId(context, "btn_more", R.id.btn_more));
        moreButton = (Button) moreView;
        View quitView = findViewById(util.getIdId(context, "btn_quit", R.id.btn_quit));
        quitButton = (Button) quitView;
        View coverView = findViewById(util.getIdId(context, "iv_cove", R.id.iv_cove));
        coverImage = (RadiusImageView) coverView;
        View cancelView = findViewById(util.getIdId(context, "iv_cancel", R.id.iv_cancel));
        cancelImage = (ImageView) cancelView;
        todayCheckBox = (CheckBox) findViewById(util.getIdId(context, "cb_not_show", R.id.cb_not_show));
        if (todayCheckBox != null) {
            todayCheckBox.setText(context.getResources().getText(R.string.game_sdk_honor_sdk_activity_hide_today));
        }
        // The checkbox is shown only when the exit data enables the today reminder. Its state is
        // attached to every tracker report through getCheckBoxState.
        if (exitData.getTodayReminderIsOpen()) {
            View checkBoxView = todayCheckBox;
            if (checkBoxView != null) {
                checkBoxView.setVisibility(0);
            }
        } else {
            View checkBoxView = todayCheckBox;
            if (checkBoxView != null) {
                checkBoxView.setVisibility(8);
            }
        }
        CompoundButton checkBox = todayCheckBox;
        if (checkBox != null) {
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onTodayReminderChanged(this, buttonView, isChecked));
        }
        quitButton.setText(context.getResources()
                .getString(util.getStringId(context, "game_sdk_quit_game", R.string.game_sdk_quit_game)));
        CharSequence link = exitData.getLink();
        // With no link, the second button just continues the game and the cover stays unclickable.
        // With a link, both the button and the cover open it.
        if (link == null || link.length() == 0) {
            moreButton.setText(context.getResources()
                    .getText(util.getStringId(context, "game_sdk_continue_game", R.string.game_sdk_continue_game)));
            moreButton.setOnClickListener(continueListener);
        } else {
            moreButton.setText(context.getResources()
                    .getText(util.getStringId(context, "game_sdk_view_more", R.string.game_sdk_view_more)));
            moreButton.setOnClickListener(viewMoreListener);
            coverImage.setOnClickListener(viewMoreListener);
        }
        List<ExitButtonBean> buttons = exitData.getButtons();
        if (buttons != null) {
            try {
                // Server styling is applied only when exactly two button entries arrive; any other
                // count keeps the resource defaults. Entries are matched by code, so unknown codes
                // are skipped.
                if (buttons.size() == 2) {
                    for (ExitButtonBean exitButton : buttons) {
                        if (Objects.equals(exitButton.getCode(), "EXIT_GAME")) {
                            quitButton.setText(exitButton.getText());
                            // Color.parseColor throws on a malformed color string. The catch below
                            // only logs it, so a button already styled by this loop keeps that
                            // styling and the rest stay as they were.
                            quitButton.setTextColor(Color.parseColor(exitButton.getTextColor()));
                            quitButton.setBackground(createButtonBackground(Color.parseColor(exitButton.getButtonColor()),
                                    R.drawable.game_sdk_dialog_btn_bg_normal));
                            continue;
                        }
                        if (Objects.equals(exitButton.getCode(), "SEEK_MORE")) {
                            CharSequence seekMoreLink = exitData.getLink();
                            // The server label replaces the second button's text only when a link
                            // exists, so the continue label survives otherwise. The text and
                            // background colors are applied either way.
                            if (seekMoreLink != null && seekMoreLink.length() != 0) {
                                moreButton.setText(exitButton.getText());
                            }
                            moreButton.setTextColor(Color.parseColor(exitButton.getTextColor()));
                            moreButton.setBackground(createButtonBackground(Color.parseColor(exitButton.getButtonColor()),
                                    R.drawable.game_sdk_dialog_btn_bg_emphasize));
                        }
                    }
                }
            } catch (Exception e) {
                SDKLog.INSTANCE.e("QGD", "set button error:" + e.getMessage());
            }
        }
        quitButton.setOnClickListener(quitListener);
        // The cancel icon shares the continue handler, so closing the dialog this way is reported
        // and called back as continuing the game.
        cancelImage.setOnClickListener(continueListener);
        // When the device is offline, this calls updateButtonStyles immediately, which overrides
        // the server styling set above.
        loadCoverImage(exitData.getBackgroundImage(), coverImage);
        session.getTracker().reportConfigCheck(exitData.getId(), getReminderFlag());
    }

    /**
     * These static accessors let the anonymous listeners below reach the dialog's private state.
     */
    public static final Session getSession(ExitDialog exitDialog) {
        return exitDialog.session;
    }

    public static final ExitDataBean getExitData(ExitDialog exitDialog) {
        return exitDialog.exitData;
    }

    public static final ExitCallback getExitCallback(ExitDialog exitDialog) {
        return exitDialog.exitCallback;
    }

    public static final void updateButtonStyles(ExitDialog exitDialog) {
        exitDialog.updateButtonStyles();
    }

    /** Fallback look used when the cover image cannot be shown: points the dialog at the game center. */
    private final void updateButtonStyles() {
        RadiusImageView coverImage = this.coverImage;
        ResourceUtil util = ResourceUtil.INSTANCE;
        Context context = getContext();
        coverImage.setImageResource(util.getDrawableId(context, "game_sdk_go_to_gamecenter",
                R.drawable.game_sdk_go_to_gamecenter));
        // Resets texts, colors and backgrounds to resource defaults, which discards any server
        // styling applied in the constructor.
        quitButton.setText(getContext().getResources()
                .getString(util.getStringId(getContext(), "game_sdk_quit_game", R.string.game_sdk_quit_game)));
        quitButton.setTextColor(getContext().getResources()
                .getColor(util.getColorId(getContext(), "game_sdk_color_dialog_btn_normal_txt",
                R.color.game_sdk_color_dialog_btn_normal_txt)));
        moreButton.setTextColor(getContext().getResources()
                .getColor(util.getColorId(getContext(), "game_sdk_color_btn_txt_emphasize",
                R.color.game_sdk_color_btn_txt_emphasize)));
        // createButtonBackground casts the drawable to LayerDrawable. A failure here is only
        // logged, and the previous backgrounds stay in place.
        try {
            int normalColor = getContext().getResources().getColor(R.color.game_sdk_color_dialog_btn_normal_enable);
            quitButton.setBackground(createButtonBackground(normalColor,
                    util.getDrawableId(getContext(), "game_sdk_dialog_btn_bg_normal",
                    R.drawable.game_sdk_dialog_btn_bg_normal)));
            int emphasizeColor = getContext().getResources().getColor(R.color.game_sdk_color_dialog_btn_emphasize_enable);
            moreButton.setBackground(createButtonBackground(emphasizeColor,
                    util.getDrawableId(getContext(), "game_sdk_dialog_btn_bg_emphasize",
                    R.drawable.game_sdk_dialog_btn_bg_emphasize)));
        } catch (Exception e) {
            SDKLog.INSTANCE.i("QGD", "layerDrawable fail");
        }
        View.OnClickListener jumpListener = view -> onJumpToGameCenterClick(this, view);
        CharSequence link = exitData.getLink();
        // With a link, both the button and the cover are rebound from the link handler to the game
        // center handler. Without a link, only the label is reset and the continue handler bound
        // in the constructor stays.
        if (link != null && link.length() != 0) {
            moreButton.setText(getContext().getString(ResourceUtil.INSTANCE.getStringId(getContext(),
                    "game_sdk_jump_to_gamecenter", R.string.game_sdk_jump_to_gamecenter)));
            moreButton.setOnClickListener(jumpListener);
            this.coverImage.setOnClickListener(jumpListener);
        } else {
            moreButton.setText(getContext().getResources().getText(ResourceUtil.INSTANCE.getStringId(getContext(),
                    "game_sdk_continue_game", R.string.game_sdk_continue_game)));
        }
    }

    private final void showNetworkErrorDialog() {
        // Every outcome of the network prompt calls back with 2. Confirm also tries to open the
        // system settings first, and if that activity can't start, the error is logged without
        // stopping the callback.
        session.getDialogHelper().showNetworkErrorDialog(new DialogClickListener() {
            @Override
            public void onConfirm(UnionCommonDialog dialog) {
                SDKLog.INSTANCE.i("QGD", "showNetworkErrorDialog positive");
                Intent intent = new Intent("android.settings.SETTINGS");
                intent.addFlags(268435456);
                try {
                    ExitDialog.getSession(ExitDialog.this).getRequestDispatcher().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    SDKLog.INSTANCE.e("QGD", "showNetworkErrorDialog intentStartActivity error:" + e.getMessage());
                }
                ExitDialog.getExitCallback(ExitDialog.this).onExit(2);
                ExitDialog.setExitReason(ExitDialog.this, 1);
                dialog.dismiss();
            }

            @Override
            public void onDismiss() {
                ExitDialog.getExitCallback(ExitDialog.this).onExit(2);
                SDKLog.INSTANCE.i("QGD", "showNetworkErrorDialog abnormal");
            }

            @Override
            public void onCancel() {
                ExitDialog.getExitCallback(ExitDialog.this).onExit(2);
                SDKLog.INSTANCE.i("QGD", "showNetworkErrorDialog negative");
            }
        });
    }

    private final void updateCoverHeight() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes;
        int width;
        if (window != null && (attributes = window.getAttributes()) != null) {
            width = attributes.width;
        } else {
            width = 0;
        }
        // Keeps the cover at two thirds of the window width using integer division. A width of 900
        // gives 600, and no window gives 0.
        int height = width * 2 / 3;
        ViewGroup.LayoutParams layoutParams = coverImage.getLayoutParams();
        layoutParams.height = height;
        coverImage.setLayoutParams(layoutParams);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (exitReason == 2) {
            SDKLog.INSTANCE.d("QGD", "dismiss by system");
            session.getTracker().reportClick("8", exitData.getId(), getCheckBoxState());
            exitCallback.onExit(0);
        }
    }

    @Override
    public int getHorizontalWidth() {
        return horizontalWidth;
    }

    @Override
    public void onScreenSizeChanged() {
        super.onScreenSizeChanged();
        updateCoverHeight();
    }

    @Override
    public void setHorizontalWidth(int horizontalWidth) {
        this.horizontalWidth = horizontalWidth;
    }

    @Override
    public void show() {
        super.show();
        // The cover height is sized once the dialog is showing. The display is then recorded in
        // the cache store with the current time, passing true and false where the checkbox handler
        // passes false and the checked state.
        updateCoverHeight();
        session.getCacheStore().recordExitDialog(session, exitData, true, false, System.currentTimeMillis());
    }

    /**
     * Static setter used by the anonymous listeners to mark an exit as user-driven.
     */
    public static final void setExitReason(ExitDialog exitDialog, int exitReason) {
        exitDialog.exitReason = exitReason;
    }

    /**
     * The order matters here: exitReason must be 1 before dismiss, or the dismiss override would
     * add the system-dismiss report and a second onExit(0).
     */
    private static final void onContinueClick(ExitDialog dialog, View view) {
        dialog.session.getTracker().reportClick("5", dialog.exitData.getId(), dialog.getCheckBoxState());
        dialog.exitCallback.onExit(0);
        dialog.exitReason = 1;
        dialog.dismiss();
    }

    private final void showDownloadDialog() {
        // Confirm closes the prompt, starts the download from the exit data's game center URL and
        // calls back with 2. Dismiss and cancel call back with 0. Each outcome logs a click for
        // dialog 35 with its own result code, and the exposure is logged after the prompt is
        // requested.
        session.getDialogHelper().showInstallGameCenterDialog(new DialogClickListener() {
            @Override
            public void onConfirm(UnionCommonDialog dialog) {
                dialog.dismiss();
                ExitDialog.getSession(ExitDialog.this).getUpdateChecker()
                        .startUpdate(ExitDialog.getExitData(ExitDialog.this).getGameCenterDownloadUrl());
                EventReporter.reportDialogClick(ExitDialog.getSession(ExitDialog.this).getTracker(), "35", "1",
                        null, 4, null);
                ExitDialog.getExitCallback(ExitDialog.this).onExit(2);
            }

            @Override
            public void onDismiss() {
                EventReporter.reportDialogClick(ExitDialog.getSession(ExitDialog.this).getTracker(), "35", "4",
                        null, 4, null);
                ExitDialog.getExitCallback(ExitDialog.this).onExit(0);
            }

            @Override
            public void onCancel() {
                EventReporter.reportDialogClick(ExitDialog.getSession(ExitDialog.this).getTracker(), "35", "3",
                        null, 4, null);
                ExitDialog.getExitCallback(ExitDialog.this).onExit(0);
            }
        }, NoOpBooleanCallback.INSTANCE);
        EventReporter.reportDialogExposure(session.getTracker(), "35", null, 2, null);
    }

    private final void launchGameCenter() {
        // getLaunchIntentForPackage returns null when the package has no launch activity. In that
        // case nothing starts, although the caller still calls back with 2.
        Intent intent = getContext().getPackageManager()
                .getLaunchIntentForPackage("com.hihonor.gamecenter");
        if (intent != null) {
            intent.addFlags(268435456);
        }
        if (intent != null) {
            session.getRequestDispatcher().startActivity(intent);
        }
    }

    private static final void onViewMoreClick(Context context, ExitDialog dialog, View view) {
        // Clicks on the cover and on the button report different click types. The marketing
        // interceptor decides whether the link opens in the in-app WebView, which calls back with
        // 2 directly, or goes through handleLinkClick. With an empty link, nothing happens and the
        // dialog stays open.
        String clickType = view.getId() == ResourceUtil.INSTANCE.getIdId(context, "iv_cove", R.id.iv_cove) ? "1" : "3";
        dialog.session.getTracker().reportClick(clickType, dialog.exitData.getId(), dialog.getCheckBoxState());
        CharSequence link = dialog.exitData.getLink();
        if (link != null && link.length() != 0) {
            if (MarketingInterceptor.INSTANCE.shouldOpenInWebView(dialog.exitData.getLink())) {
                WebViewActivity.Companion.startDialog(dialog.exitData.getLink(), "", dialog.session, 0);
                dialog.exitCallback.onExit(2);
            } else {
                dialog.handleLinkClick(dialog.exitData.getLink(), dialog.exitData.getJumpType());
            }
            dialog.exitReason = 1;
            dialog.dismiss();
        }
    }

    private static final void onJumpToGameCenterClick(ExitDialog dialog, View view) {
        int viewId = view.getId();
        ResourceUtil util = ResourceUtil.INSTANCE;
        Context context = dialog.getContext();
        // Cover clicks report type 1 and button clicks type 4. An installed game center is
        // launched; otherwise an offline device gets the network prompt and an online one gets the
        // install prompt. The exit dialog is dismissed on every branch, after any follow-up prompt
        // has been requested.
        String clickType = viewId == util.getIdId(context, "iv_cove", R.id.iv_cove) ? "1" : "4";
        dialog.session.getTracker().reportClick(clickType, dialog.exitData.getId(), dialog.getCheckBoxState());
        if (DeviceInfo.INSTANCE.isGameCenterInstalled()) {
            dialog.launchGameCenter();
            dialog.exitCallback.onExit(2);
        } else if (!NetworkUtil.INSTANCE.isNetworkConnected()) {
            dialog.showNetworkErrorDialog();
        } else {
            dialog.showDownloadDialog();
        }
        dialog.exitReason = 1;
        dialog.dismiss();
    }

    private final void handleLinkClick(String link, int jumpType) {
        // Links with the game center contents prefix need the game center installed; otherwise the
        // install prompt replaces the jump and no exit code is sent from here. Other links jump at
        // once. Unlike onJumpToGameCenterClick, no network check comes before the install prompt.
        if (link.startsWith("gamecenter://contents")) {
            if (DeviceInfo.INSTANCE.isGameCenterInstalled()) {
                exClick(link, jumpType);
                exitCallback.onExit(2);
            } else {
                showDownloadDialog();
            }
        } else {
            exClick(link, jumpType);
            exitCallback.onExit(2);
        }
    }

    /**
     * Maps the checkbox to a tracker state string. It returns 0 when the reminder is off, 2 when
     * it's on and ticked, and 1 when it's on and unticked or when the checkbox view is absent.
     */
    private final String getCheckBoxState() {
        CompoundButton checkBox = todayCheckBox;
        if (checkBox != null) {
            if (exitData.getTodayReminderIsOpen()) {
                if (checkBox.isChecked()) {
                    return "2";
                }
                return "1";
            } else {
                return "0";
            }
        }
        return "1";
    }

    private static final void onQuitClick(ExitDialog dialog, View view) {
        // Quit calls back with 1 and closes through dismissImmediately instead of dismiss. As in
        // the other handlers, exitReason is set first.
        dialog.session.getTracker().reportClick("2", dialog.exitData.getId(), dialog.getCheckBoxState());
        dialog.exitCallback.onExit(1);
        dialog.exitReason = 1;
        dialog.dismissImmediately();
    }

    private static final void onTodayReminderChanged(ExitDialog dialog, CompoundButton buttonView, boolean isChecked) {
        // This runs after the check state has changed, so getCheckBoxState already returns the new
        // value. The choice is then saved in the cache store with the current time.
        if (isChecked) {
            dialog.session.getTracker().reportClick("7", dialog.exitData.getId(), dialog.getCheckBoxState());
        } else {
            dialog.session.getTracker().reportClick("6", dialog.exitData.getId(), dialog.getCheckBoxState());
        }
        SDKLog.INSTANCE.d("QGD", "checkBox click");
        dialog.session.getCacheStore().recordExitDialog(dialog.session, dialog.exitData, false, isChecked,
                System.currentTimeMillis());
    }

    private final void exClick(String link, int jumpType) {
        // Deep-link jump types build a link that carries the session key and start it with
        // startActivityOneStep; any Throwable from the start is logged. The jump is reported
        // either way, with 0 for the deep-link path and 1 for the helper's openLink path.
        if (jumpHelper.isDeepLink(jumpType)) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(jumpHelper.buildDeepLink(link, session.getSessionKey(), "09", "01")));
            intent.addFlags(335544320);
            try {
                ActivityManagerEx.startActivityOneStep(AppContextHolder.INSTANCE.getContext(), intent, 102);
            } catch (Throwable e) {
                SDKLog.INSTANCE.e("QGD", "error:" + e.getMessage());
            }
            session.getTracker().reportJump(0, 5);
        } else {
            jumpHelper.openLink(link, session, "21", "01");
            session.getTracker().reportJump(1, 5);
        }
    }

    private final String getReminderFlag() {
        // Returns 1 when the today reminder is enabled and 0 otherwise. Unlike getCheckBoxState,
        // it ignores whether the box is ticked.
        if (exitData.getTodayReminderIsOpen()) {
            return "1";
        } else {
            return "0";
        }
    }

    private final void loadCoverImage(String link, ImageView innerImageView) {
        // An offline device gets the fallback look at once, with no load attempt. Online, a failed
        // load switches to the fallback from the loader's callback, and a successful load leaves
        // the constructor's setup as it is.
        if (!NetworkUtil.INSTANCE.isNetworkConnected()) {
            updateButtonStyles();
        } else {
            ImageLoader.with(innerImageView.getContext()).load(getContext(), link)
                    .placeholder(ImageOptions.getDefault())
                    .error(ImageOptions.getDefault())
                    .into(innerImageView, new ImageLoadCallback() {
                @Override
                public void onLoadFailed() {
                    ExitDialog.updateButtonStyles(ExitDialog.this);
                }

                @Override
                public void onLoadSuccess() {}
            });
        }
    }

    private final LayerDrawable createButtonBackground(int color, int drawableId) {
        // mutate gives this button its own drawable state, so tinting layer 0 doesn't change other
        // drawables loaded from the same resource. The cast throws if the resource is not a layer
        // list, and both callers catch that.
        LayerDrawable layerDrawable = (LayerDrawable) getContext().getResources().getDrawable(drawableId).mutate();
        Drawable drawable = layerDrawable.getDrawable(0);
        // Only a gradient bottom layer is tinted; any other layer type keeps its resource color.
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(color);
        }
        return layerDrawable;
    }

    /**
     * Has no members, and its private constructor is used only for the static field above.
     */
    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Dialog task that builds an ExitDialog from the task's context and session, with the callback
     * it stores. createDialog simply delegates to createExitDialog.
     */
    public static final class ExitDialogFactory extends DialogTask {
        private final ExitCallback exitCallback;

        public ExitDialogFactory(Session session, ExitCallback exitCallback) {
            super(session, 0, null, 4, null);
            this.exitCallback = exitCallback;
        }

        @Override
        public Dialog createDialog() {
            return createExitDialog();
        }

        public ExitDialog createExitDialog() {
            Context context = getContext();
            Session session = getSession();
            ExitCallback exitCallback = this.exitCallback;
            return new ExitDialog(context, session, exitCallback);
        }
    }
}
