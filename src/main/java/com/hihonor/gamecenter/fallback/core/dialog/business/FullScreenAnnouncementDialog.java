/*
 * Shows a full-screen announcement: an image scaled to fit the screen, a close button and an
 * optional checkbox for hiding the announcement for some days. The constructor inflates the
 * layout, wires the listeners and reports a show event through bindAnnouncement. show() then makes
 * the window full screen and sizes the image through updateLayoutSize and layoutImage, and
 * onScreenSizeChanged repeats that sizing. Tapping the image routes its link to a web page, a game
 * center deep link, an install guide or an external link. When persistent, the dismiss listener is
 * completed through releaseDismissListener unless a separate web page took it over; the nested
 * builder lets a DialogTask create the dialog.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.hihonor.android.app.ActivityManagerEx;
import com.hihonor.gamecenter.fallback.core.AppContextHolder;
import com.hihonor.gamecenter.fallback.core.activity.WebViewActivity;
import com.hihonor.gamecenter.fallback.core.bean.UnionAnnouncements;
import com.hihonor.gamecenter.fallback.core.language.DeviceInfo;
import com.hihonor.gamecenter.fallback.core.language.ImageOptions;
import com.hihonor.gamecenter.fallback.core.dialog.Dialog;
import com.hihonor.gamecenter.fallback.core.dialog.DialogTask;
import com.hihonor.gamecenter.fallback.core.dialog.business.union.BaseDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.union.UnionCommonDialog;
import com.hihonor.gamecenter.fallback.core.dialog.callback.DialogClickListener;
import com.hihonor.gamecenter.fallback.core.dialog.callback.LoadCallback;
import com.hihonor.gamecenter.fallback.core.image.ImageLoader;
import com.hihonor.gamecenter.fallback.core.report.EventReporter;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.fallback.core.shield.ShieldLogger;
import com.hihonor.gamecenter.fallback.core.utils.FontDisplayUtils;
import com.hihonor.gamecenter.fallback.core.utils.cookie.MarketingInterceptor;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Unit;

import kotlin.ranges.RangesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

@SuppressLint("UseCompatLoadingForDrawables")
public final class FullScreenAnnouncementDialog extends BaseDialog {

    @NotNull
    public static final Companion companion = new Companion(null);

    /**
     * Checks whether a jump type can open in-app, adds source info to deep-link URLs and opens
     * links that are not handled in-app.
     */
    @NotNull
    private DeepLinkHelper jumpHelper;

    @Nullable
    private ImageView announcementImage;

    /**
     * Assigned in bindAnnouncement; layoutImage reads its visibility to decide whether to reserve
     * extra height below the image.
     */
    @Nullable
    private CheckBox fullScreenCheckBox;

    @NotNull
    private Session session;
    /**
     * When false, releaseDismissListener never calls the listener; the flag is also forwarded to
     * the separate web page.
     */
    private boolean persistent;

    @NotNull
    private UnionAnnouncements announcement;

    /**
     * Completed at most once by releaseDismissListener, which then clears it; it is also handed to
     * WebViewActivity when the link opens as a separate page.
     */
    @Nullable
    private LoadCallback dismissListener;
    /**
     * Starts true and is only read and written through the overridden accessors below.
     */
    private boolean useCustomWidth;
    /**
     * Set just before the dialog dismisses itself to open a separate web page, so
     * releaseDismissListener skips the callback that the page now holds.
     */
    private boolean webViewShown;

    public FullScreenAnnouncementDialog(@NotNull Context context, @NotNull Session session, boolean persistent,
            @NotNull UnionAnnouncements announcement, @Nullable LoadCallback dismissListener) {
        super(context);
        this.session = session;
        this.persistent = persistent;
        this.announcement = announcement;
        this.dismissListener = dismissListener;
        this.jumpHelper = new DeepLinkHelper();
        this.useCustomWidth = true;

        // A transparent background leaves only the inflated layout visible over the full-screen
        // window.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(
                    context.getResources().getDrawable(ResourceUtil.INSTANCE.getColorId(context,
                            "game_sdk_transparent", R.color.game_sdk_transparent)));
        }

        // With outside touches ignored, the dialog closes only through the close button, the back
        // key or a link tap.
        setCanceledOnTouchOutside(false);
        // Binding happens at construction, so the views exist and the show event is reported
        // before show() is ever called.
        bindAnnouncement(announcement);
    }

    /**
     * Clearing the field after onComplete makes later calls do nothing, so dismiss and the link
     * paths can each call this without completing the listener twice.
     */
    private final void releaseDismissListener() {
        if (persistent && !webViewShown) {
            SDKLog.INSTANCE.i("sdkInit", "AFD dismiss ");
            LoadCallback listener = dismissListener;
            if (listener != null) {
                listener.onComplete();
            }
            dismissListener = null;
        }
    }

    /**
     * Returns early, after only refreshing the font config, when there is no window or window
     * manager; otherwise every change is applied to the already shown window.
     */
    private final void applyFullScreenWindow() {
        FontDisplayUtils.updateResourcesConfig(getContext().getResources());

        if (getWindow() == null
                || getWindow().getWindowManager() == null) {
            return;
        }

        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
        }

        if (getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // layoutInDisplayCutoutMode exists from API 28; SHORT_EDGES lets the content extend into a
        // display cutout on the short edges.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = (getWindow() != null) ? getWindow().getAttributes() : null;
            if (lp != null) {
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            if (getWindow() != null) {
                getWindow().setAttributes(lp);
            }
            if (getWindow() != null) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            }
        }

        if (getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); //hide status bar
        }

        //full screen
        WindowManager.LayoutParams params = (getWindow() != null) ? getWindow().getAttributes() : null;
        if (params != null) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        if (params != null) {
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
        }
        if (params != null) {
            params.gravity = Gravity.CENTER;
        }

        if (getWindow() != null) {
            getWindow().setAttributes(params);
        }
    }

    /**
     * The arguments are the designed image size in dp for each orientation; layoutImage shrinks it
     * when the screen is too small.
     */
    private final void updateLayoutSize() {
        if (getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutImage(445, 226);
        } else {
            layoutImage(280, 375);
        }
    }

    /**
     * The dialog is dismissed first and the listener is notified afterwards.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        releaseDismissListener();
    }

    @Override
    public boolean getUseCustomWidth() {
        return this.useCustomWidth;
    }

    /**
     * Behaves like the close button, except that the checkbox is not unchecked afterwards.
     */
    @Override
    public void onBackPressed() {
        SDKLog.INSTANCE.d("AFD", "back pressed");
        recordShieldState();
        dismiss();
        reportCloseClick();
    }

    /**
     * Re-sizing also reloads the image, so an orientation change switches between the horizontal
     * and vertical image URLs.
     */
    @Override
    public void onScreenSizeChanged() {
        super.onScreenSizeChanged();
        FontDisplayUtils.updateResourcesConfig(getContext().getResources());
        updateLayoutSize();
    }

    @Override
    public void setUseCustomWidth(boolean value) {
        this.useCustomWidth = value;
    }

    /**
     * The window must exist and be shown before its flags and attributes are changed, so
     * super.show() comes first.
     */
    @Override
    public void show() {
        super.show();
        applyFullScreenWindow();
        updateLayoutSize();
    }

    private final void bindAnnouncement(UnionAnnouncements unionAnnouncements) {
        FontDisplayUtils.updateResourcesConfig(getContext().getResources());

        ResourceUtil resHelper = ResourceUtil.INSTANCE;
        setContentView(resHelper.getLayoutId(getContext(), "gcjoint_sdk_dialog_full_screen_announcement", R.layout.gcjoint_sdk_dialog_full_screen_announcement));

        announcementImage = (ImageView) findViewById(resHelper.getIdId(getContext(), "iv_dialog_announcement", R.id.iv_dialog_announcement));

        ImageView closeButton = (ImageView) findViewById(resHelper.getIdId(getContext(), "iv_dialog_close", R.id.iv_dialog_close));

        CheckBox fullScreenCheckBox = (CheckBox) findViewById(resHelper.getIdId(getContext(), "full_screen_show", R.id.full_screen_show));
        this.fullScreenCheckBox = fullScreenCheckBox;
        // A shieldLogic of 1 shows the single-day text, a larger value uses the plural text with
        // that count (for example 3 gives the three-day form), and 0 or less hides the checkbox.
        if (announcement.getShieldLogic() == 1) {
            if (fullScreenCheckBox != null) {
                fullScreenCheckBox.setVisibility(View.VISIBLE);
            }
            if (fullScreenCheckBox != null) {
                fullScreenCheckBox.setText(getContext().getResources().getText(resHelper.getStringId(getContext(), "game_sdk_honor_sdk_activity_hide_today",
                        R.string.game_sdk_honor_sdk_activity_hide_today)));
            }
        } else if (announcement.getShieldLogic() > 1) {
            if (fullScreenCheckBox != null) {
                fullScreenCheckBox.setVisibility(View.VISIBLE);
            }
            if (fullScreenCheckBox != null) {
                fullScreenCheckBox.setText(getContext().getResources().getQuantityString(resHelper.getPluralsId(getContext(), "game_sdk_honor_sdk_activity_hide_someday",
                        R.plurals.game_sdk_honor_sdk_activity_hide_someday), announcement.getShieldLogic(), announcement.getShieldLogic()));
            }
        } else {
            if (fullScreenCheckBox != null) {
                // INVISIBLE keeps the view's space in the layout, but layoutImage subtracts the
                // extra 40 dp only when the checkbox is VISIBLE.
                fullScreenCheckBox.setVisibility(View.INVISIBLE);
            }
        }

        if (fullScreenCheckBox != null) {
            // Restores the choice stored on the announcement, so a recreated dialog shows the
            // previous state.
            fullScreenCheckBox.setChecked(announcement.isCheck());
        }

        if (fullScreenCheckBox != null) {
            // Only checking is reported; both states are written back to the announcement, which
            // recordShieldState reads on close.
            fullScreenCheckBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                if (isChecked) {
                    session.getTracker().reportNoticeType(String.valueOf(announcement.getId()), "3", "1");
                }
                announcement.setCheck(isChecked);
            });
        }

        // Shield state is recorded before the checkbox is cleared, because setChecked(false) fires
        // the listener above and resets the announcement's check flag to false.
        closeButton.setOnClickListener((view) -> {
            recordShieldState();
            dismiss();
            if (fullScreenCheckBox != null) {
                fullScreenCheckBox.setChecked(false);
            }
            reportCloseClick();
        });

        if (announcementImage != null) {
            // A null link only logs; a link accepted by MarketingInterceptor opens as a web page;
            // any other link goes to handleLink, and both non-null cases report a click.
            announcementImage.setOnClickListener((view) -> {
                String lUrl = unionAnnouncements.getLinkURL();
                // Stays null unless a link was present, which lets the check after the block log
                // the empty-link case.
                Object lUrl1 = null;
                if (lUrl != null) {
                    if (MarketingInterceptor.INSTANCE.isValidInput(lUrl)) {
                        DialogTask dialogTask = getDialogTask();
                        Integer dialogHostType = dialogTask != null ? dialogTask.getHostType() : null;
                        SDKLog.INSTANCE.d("AFD", "setOnClickListener startAct dialogHostType -> " + dialogHostType);
                        // A task host type of 1 opens a separate web page. Any other host type, or
                        // no task, opens the page as a dialog, and this dialog stays open and
                        // keeps its callback.
                        if (dialogHostType == null || dialogHostType != 1) {
                            WebViewActivity.Companion.startDialog(lUrl, unionAnnouncements.getSubTitle(), session, 0);
                        } else {
                            // The separate page receives the dismiss listener and persistent flag;
                            // webViewShown is set before dismiss so releaseDismissListener leaves
                            // the listener to the page, and the current task is marked as not
                            // showing.
                            WebViewActivity.Companion.start$default(WebViewActivity.Companion, lUrl,
                                    unionAnnouncements.getSubTitle(), false, session, dismissListener,
                                    Boolean.valueOf(persistent), 1, 4, null);
                            webViewShown = true;
                            session.getCurrentTask().setShowing(false);
                            this.dismiss();
                        }
                    } else {
                        handleLink(lUrl, unionAnnouncements.getJumpType());
                    }

                    session.getTracker().reportNoticeType(String.valueOf(announcement.getId()), "4", "1");

                    lUrl1 = Unit.INSTANCE;
                }
                if (lUrl1 == null) {
                    SDKLog.INSTANCE.d("AFD", "onClick  linkURL is empty");
                }
            });
        }

        // The show event is reported once per construction, not once per call to show().
        session.getTracker().reportShow(String.valueOf(this.announcement.getId()), "1");
    }

    /**
     * Records only when the box is checked and shieldLogic is positive; for example, checked with
     * shieldLogic 3 records a three-day shield, while checked with 0 records nothing.
     */
    private final void recordShieldState() {
        if (announcement.isCheck()) {
            if (announcement.getShieldLogic() > 0) {
                new ShieldLogger().record(announcement.getShieldLogic(), announcement, session);
            }
        }
    }

    private final void handleLink(String linkUrl, int jumpType) {
        if (StringsKt.contains(linkUrl, "gamecenter://contents", false)) {
            if (DeviceInfo.instance.isGameCenterInstalled()) {
                openDeepLink(linkUrl, jumpType);
            } else {
                // Only confirm leaves this dialog, starts an update for the session locale and
                // releases the listener; dismissing or cancelling the guide just reports and keeps
                // the announcement open.
                session.getStorage().showInstallGuide(new DialogClickListener() {
                    @Override
                    public void onConfirm(@NotNull UnionCommonDialog dialog) {
                        dialog.dismiss();
                        dismissFromUserClickToJumpToOtherApp();
                        session.getUpdateChecker().startUpdate(session.getLocale());
                        releaseDismissListener();
                        EventReporter.reportDialogClick$default(session.getTracker(), "32", "1", null, 4, null);
                    }

                    @Override
                    public void onDismiss() {
                        EventReporter.reportDialogClick$default(session.getTracker(), "32", "4", null, 4, null);
                    }

                    @Override
                    public void onCancel() {
                        EventReporter.reportDialogClick$default(session.getTracker(), "32", "3", null, 4, null);
                    }
                }, IgnoreBooleanCallback.INSTANCE);
                EventReporter.reportDialogShow$default(session.getTracker(), "32", null, 2, null);
            }
        } else {
            dismissFromUserClickToJumpToOtherApp();
            releaseDismissListener();
            openExternalLink(linkUrl);
        }
    }

    private final void reportCloseClick() {
        session.getTracker().reportNoticeType(String.valueOf(announcement.getId()), "2", "1");
    }

    /**
     * When the jump type is allowed, dismiss also releases the listener; otherwise the link opens
     * externally and a different jump result is reported.
     */
    private final void openDeepLink(String jumpUrl, int jumpType) {
        if (jumpHelper.canOpenDeepLink(jumpType)) {
            dismiss();
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(jumpHelper.addSourceInfoToUrl(jumpUrl, session.getSessionKey(), "12", "02")));
            // NEW_TASK is required because the activity is started from the application context
            // rather than from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            Throwable exception = null;
            // Any failure to start the activity is caught and logged, so the tap cannot crash the
            // host, and the jump is still reported afterwards.
            try {
                ActivityManagerEx.startActivityOneStep(AppContextHolder.INSTANCE.getAppContext(), intent, 102);
            } catch (Throwable th) {
                exception = th;
            }
            if (exception != null) {
                SDKLog.INSTANCE.e("AFD", "error:" + exception.getMessage());
            }

            session.getTracker().reportJump(0, 7);
        } else {
            dismissFromUserClickToJumpToOtherApp();
            openExternalLink(jumpUrl);
            releaseDismissListener();
            session.getTracker().reportJump(1, 7);
        }
    }

    private final void openExternalLink(String jumpUrl) {
        jumpHelper.openDeepLink(jumpUrl, session, "12", "02");
    }

    /**
     * Width has 48 dp removed and height 72 dp, plus 40 dp more when the checkbox is visible; the
     * designed size is used when it fits, otherwise the image is scaled to fit while keeping its
     * ratio.
     */
    private final void layoutImage(int designedWidth, int designedHeight) {
        int availWidth = getScreenWidth() - DeviceInfo.instance.intDpToPx(48);
        int availHeight = getScreenHeight() - DeviceInfo.instance.intDpToPx(72);
        if (fullScreenCheckBox != null && fullScreenCheckBox.getVisibility() == View.VISIBLE) {
            availHeight = availHeight - DeviceInfo.instance.intDpToPx(40);
        }

        int realWidth;
        int realHeight;

        if (availWidth >= DeviceInfo.instance.intDpToPx(designedWidth)
                && availHeight >= DeviceInfo.instance.intDpToPx(designedHeight)) {
            realWidth = DeviceInfo.instance.intDpToPx(designedWidth);
            realHeight = DeviceInfo.instance.intDpToPx(designedHeight);
        } else {
            float designedRatio = ((float) designedWidth) / designedHeight;
            float availRatio = ((float) availWidth) / availHeight;

            // Example at a density where 1 dp equals 1 px: portrait 280x375 with 272x500 available
            // gives a designed ratio of 0.747 against 0.544, so width becomes 272 and height
            // 272/280*375 = 364.
            if (designedRatio > availRatio) {
                realWidth = availWidth;
                realHeight = (int) ((((float) availWidth) / designedWidth) * designedHeight);
            } else if (designedRatio < availRatio) {
                realHeight = availHeight;
                realWidth = (int) ((((float) availHeight) / designedHeight) * designedWidth);
            } else {
                realWidth = RangesKt.coerceAtMost(DeviceInfo.instance.intDpToPx(designedWidth), availWidth);
                realHeight = RangesKt.coerceAtMost(DeviceInfo.instance.intDpToPx(designedHeight), availHeight);
            }
        }

        String imageUrl;
        // Landscape uses the horizontal image URL and portrait the regular one, matching the
        // designed size chosen in updateLayoutSize.
        if (getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            imageUrl = announcement.getHorizonImageURL();
        } else {
            imageUrl = announcement.getImageURL();
        }

        ViewGroup.LayoutParams params = (announcementImage != null) ? announcementImage.getLayoutParams() : null;
        if (params != null) {
            params.width = realWidth;
        }
        if (params != null) {
            params.height = realHeight;
        }

        if (announcementImage != null) {
            announcementImage.setLayoutParams(params);
        }

        if (announcementImage != null) {
            ImageView target = announcementImage;
            // The same placeholder is shown while loading and when loading fails.
            ImageLoader.with(target.getContext())
                    .load(target.getContext(), imageUrl)
                    .placeholder(ImageOptions.getPlaceholder())
                    .error(ImageOptions.getPlaceholder())
                    .into(target);
        }
    }

    /**
     * Holds no members; only its static instance is created.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /** No-op result callback for the install guide dialog. */
    static final class IgnoreBooleanCallback extends Lambda implements Function1 {
        public static final IgnoreBooleanCallback INSTANCE = new IgnoreBooleanCallback();

        /**
         * The generic entry unboxes the argument, passes it to the boolean overload, which ignores
         * it, and returns Unit.
         */
        @Override
        public Object invoke(Object obj) {
            invoke(((Boolean) obj).booleanValue());
            return Unit.INSTANCE;
        }

        public IgnoreBooleanCallback() {
            super(1);
        }

        public final void invoke(boolean obj) {
        }
    }

    /**
     * Keeps the constructor arguments and creates the dialog only when the task asks for it.
     */
    public static final class AnnouncementDialogBuilder extends DialogTask {
        private boolean persistent;

        @NotNull
        private UnionAnnouncements announcement;

        @Nullable
        private LoadCallback dismissListener;

        public AnnouncementDialogBuilder(@NotNull Session session, boolean persistent,
                @NotNull UnionAnnouncements announcement, @Nullable LoadCallback dismissListener) {
            super(session, 0, null, 4, null);
            this.persistent = persistent;
            this.announcement = announcement;
            this.dismissListener = dismissListener;
        }

        @Override
        public Dialog createDialog() {
            return createAnnouncementDialog();
        }

        @NotNull
        public FullScreenAnnouncementDialog createAnnouncementDialog() {
            Context lContext = getContext();
            // Throws if the task has no context, since the dialog needs one to inflate its views.
            Intrinsics.checkNotNull(lContext);

            return new FullScreenAnnouncementDialog(lContext, getSession(),
                    persistent, announcement, dismissListener);
        }
    }
}
