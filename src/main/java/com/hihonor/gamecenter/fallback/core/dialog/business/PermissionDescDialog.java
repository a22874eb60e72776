/*
 * Shows a non-cancelable permission description whose HTML text sits in a height-limited scroll
 * view, with a gradient over the button area that follows scrolling. initView chooses either a
 * landscape layout centred on screen or a portrait layout at the bottom. It reruns on screen size
 * changes, finding the views again and attaching fresh title and scroll listeners each time. The
 * scroll max height is set on show and after size changes, and again by TitleLayoutListener once
 * the title is laid out, because only then is its line count known. The confirm button passes the
 * session's listener to the storage's onConfirm and then dismisses.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.TextView;

import com.hihonor.gamecenter.fallback.core.dialog.Dialog;
import com.hihonor.gamecenter.fallback.core.dialog.DialogTask;
import com.hihonor.gamecenter.fallback.core.dialog.business.union.BaseDialog;
import com.hihonor.gamecenter.fallback.core.language.DeviceInfo;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.fallback.core.utils.FontDisplayUtils;
import com.hihonor.gamecenter.fallback.core.utils.HonorDeviceUtils;
import com.hihonor.gamecenter.fallback.core.widgets.MaxHeightScrollView;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil;

import java.util.Arrays;
import java.util.Objects;

@SuppressLint("UseCompatLoadingForDrawables")
public final class PermissionDescDialog extends BaseDialog {
    private final Session session;
    private View gradientView;
    private MaxHeightScrollView scrollView;
    /**
     * Set by initView: true when the landscape layout was chosen, which includes large screens in
     * any orientation.
     */
    private boolean isLandscape;
    /**
     * Base offset of 44 for the scroll view's max height. A multi-line title in landscape on a
     * small screen adds to it.
     */
    private int maxHeightOffset;
    /**
     * Starts at 1, so until the title has been measured, updateScrollMaxHeight treats it as a
     * single line.
     */
    private int titleLineCount;

    public static final class Factory extends DialogTask {
        public Factory(Session session) {
            super(session, 0, null, 6, null);
        }

        @Override
        public Dialog createDialog() {
            return buildDialog();
        }

        public PermissionDescDialog buildDialog() {
            Session session = getSession();
            Context context = getContext();
            Objects.requireNonNull(context);
            return new PermissionDescDialog(session, context);
        }
    }

    /** Reads the title's line count after layout and enlarges the scroll area for a multi-line title in landscape. */
    public static final class TitleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        public final TextView titleView;
        public final PermissionDescDialog dialog;

        public TitleLayoutListener(TextView textView, PermissionDescDialog permissionDescDialog) {
            this.titleView = textView;
            this.dialog = permissionDescDialog;
        }

        @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
        public void onGlobalLayout() {
            // Removes itself first so it runs once per attach; otherwise every layout pass would
            // reapply the height.
            this.titleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            this.dialog.titleLineCount = this.titleView.getLineCount();
            // Always records the line count, but passes the measured height only in landscape on a
            // non-large screen with two or more lines, the one case where updateScrollMaxHeight
            // uses it.
            if (this.dialog.titleLineCount >= 2 && this.dialog.getConfiguration().orientation == 2 && !HonorDeviceUtils.INSTANCE.isLargeScreen()) {
                this.dialog.updateScrollMaxHeight((float) this.titleView.getMeasuredHeight());
            }
        }
    }

    /**
     * Builds the views in the constructor, so they exist before the dialog is shown.
     */
    public PermissionDescDialog(Session session, Context context) {
        super(context);
        this.session = session;
        this.maxHeightOffset = 44;
        this.titleLineCount = 1;
        initView();
    }

    /**
     * Refreshes the resource configuration before initView, so the layout for the new orientation
     * is chosen. Passing 0 drops the title allowance until the newly attached TitleLayoutListener
     * supplies a measured height.
     */
    @Override
    public void onScreenSizeChanged() {
        super.onScreenSizeChanged();
        FontDisplayUtils.updateResourcesConfig(getContext().getResources());
        initView();
        updateScrollMaxHeight(0.0f);
    }

    @Override
    public void show() {
        super.show();
        updateScrollMaxHeight(0.0f);
    }

    /**
     * 0 is VISIBLE and 4 is INVISIBLE, so a hidden gradient still keeps its space in the layout.
     */
    private final void setGradientVisible(boolean visible) {
        if (visible) {
            View view = this.gradientView;
            if (view != null) {
                view.setVisibility(0);
                return;
            }
            return;
        }
        View view = this.gradientView;
        if (view != null) {
            view.setVisibility(4);
        }
    }

    /**
     * Portrait on a small screen gives (false, 44). Landscape or a large screen with a single-line
     * title gives (true, 44); a large screen also gives this whatever the line count. Landscape on
     * a small screen with two or more lines adds half the title height in dp, so a 120 px title
     * gives 44 + pxToDp(60). With titleHeight 0 nothing is added.
     */
    private final void updateScrollMaxHeight(float titleHeight) {
        boolean largeScreen = HonorDeviceUtils.INSTANCE.isLargeScreen();
        int orientation = getConfiguration().orientation;
        int extraHeight = 0;
        if (orientation != 2 && !largeScreen) {
            MaxHeightScrollView maxHeightScrollView = this.scrollView;
            if (maxHeightScrollView != null) {
                maxHeightScrollView.updateMaxHeight(false, this.maxHeightOffset);
            }
        } else if (largeScreen || this.titleLineCount < 2) {
            MaxHeightScrollView maxHeightScrollView = this.scrollView;
            if (maxHeightScrollView != null) {
                maxHeightScrollView.updateMaxHeight(true, this.maxHeightOffset);
            }
        } else {
            if (titleHeight > 0.0f) {
                extraHeight = DeviceInfo.INSTANCE.pxToDp(titleHeight / 2.0f);
            }
            MaxHeightScrollView maxHeightScrollView = this.scrollView;
            if (maxHeightScrollView != null) {
                maxHeightScrollView.updateMaxHeight(true, this.maxHeightOffset + extraHeight);
            }
        }
    }

    private final void initView() {
        Window window = getWindow();
        if (window != null) {
            Context context = getContext();
            ResourceUtil resourceUtil = ResourceUtil.INSTANCE;
            window.setBackgroundDrawable(context.getDrawable(resourceUtil.getColorId(getContext(), "game_sdk_transparent", R.color.game_sdk_transparent)));
        }
        Window currentWindow = getWindow();
        // The layout and gravity are applied only when the window has a window manager.
        if (!(currentWindow == null || currentWindow.getWindowManager() == null)) {
            // Gravity 17 is CENTER for the landscape or large-screen layout, and 80 is BOTTOM for
            // the portrait one.
            if (getConfiguration().orientation == 2 || HonorDeviceUtils.INSTANCE.isLargeScreen()) {
                this.isLandscape = true;
                ResourceUtil resourceUtil = ResourceUtil.INSTANCE;
                setContentView(resourceUtil.getLayoutId(getContext(), "gcjoint_sdk_dialog_permission_desc_land", R.layout.gcjoint_sdk_dialog_permission_desc_land));
                Window landWindow = getWindow();
                if (landWindow != null) {
                    landWindow.setGravity(17);
                }
            } else {
                this.isLandscape = false;
                ResourceUtil resourceUtil = ResourceUtil.INSTANCE;
                setContentView(resourceUtil.getLayoutId(getContext(), "gcjoint_sdk_dialog_permission_desc_port", R.layout.gcjoint_sdk_dialog_permission_desc_port));
                Window portWindow = getWindow();
                if (portWindow != null) {
                    portWindow.setGravity(80);
                }
            }
        }
        setCancelable(false);
        ResourceUtil resourceUtil = ResourceUtil.INSTANCE;
        TextView titleView = (TextView) findViewById(resourceUtil.getIdId(getContext(), "desc_title", R.id.desc_title));
        TextView descView = (TextView) findViewById(resourceUtil.getIdId(getContext(), "tv_permission_desc", R.id.tv_permission_desc));
        View gotItButton = findViewById(resourceUtil.getIdId(getContext(), "btn_got_it", R.id.btn_got_it));
        this.scrollView = (MaxHeightScrollView) findViewById(resourceUtil.getIdId(getContext(), "scroll_view", R.id.scroll_view));
        this.gradientView = findViewById(resourceUtil.getIdId(getContext(), "ll_button_gradient", R.id.ll_button_gradient));
        // The content string is filled with "6" as its only argument and then parsed as HTML.
        // Html.fromHtml(String, int) needs API 24, so older devices use the single-argument form.
        // Both branches format the string the same way.
        String string = getContext().getResources().getString(resourceUtil.getStringId(getContext(), "game_sdk_china_ams_permission_dialog_content", R.string.game_sdk_china_ams_permission_dialog_content));
        Spanned spanned;
        if (Build.VERSION.SDK_INT >= 24) {
            String format = String.format(string, Arrays.copyOf(new Object[]{"6"}, 1));
            spanned = Html.fromHtml(format, 0);
        } else {
            String format = String.format(string, Arrays.copyOf(new Object[]{"6"}, 1));
            spanned = Html.fromHtml(format);
        }
        descView.setText(spanned);
        descView.setVisibility(0);
        // Each initView run attaches a fresh listener to the title just inflated, which then sets
        // titleLineCount for the new layout.
        titleView.getViewTreeObserver().addOnGlobalLayoutListener(new TitleLayoutListener(titleView, this));
        gotItButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                PermissionDescDialog.onGotItClick(PermissionDescDialog.this, view);
            }
        });
        MaxHeightScrollView maxHeightScrollView = this.scrollView;
        if (maxHeightScrollView != null) {
            maxHeightScrollView.setMeasureMaxHeight(true);
            maxHeightScrollView.setOnScrollListener(new GradientScrollListener(this));
        }
    }

    /**
     * Confirms through the session storage before closing. This class does not override dismiss,
     * so no further callback follows.
     */
    private static final void onGotItClick(PermissionDescDialog dialog, View view) {
        dialog.session.getStorage().onConfirm(dialog.session.getListener());
        dialog.dismiss();
    }

    /** Shows or hides the button gradient as the content scrolls. */
    public static final class GradientScrollListener implements MaxHeightScrollView.OnScrollListener {
        public final PermissionDescDialog dialog;

        public GradientScrollListener(PermissionDescDialog permissionDescDialog) {
            this.dialog = permissionDescDialog;
        }

        /**
         * Hides the gradient when scrolling ends, shows it on any scroll step whatever scrollY is,
         * and otherwise passes on the visibility the scroll view reports.
         */
        @Override
        public void onScrollEnd() {
            this.dialog.setGradientVisible(false);
        }

        @Override
        public void onScrollChanged(boolean visible) {
            this.dialog.setGradientVisible(visible);
        }

        @Override
        public void onScroll(int scrollY) {
            this.dialog.setGradientVisible(true);
        }
    }
}
