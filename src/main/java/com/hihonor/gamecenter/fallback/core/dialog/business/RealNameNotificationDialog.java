/*
 * Shows a non-cancelable dialog that tells the user about real-name verification and lets them go
 * back to it or close, placing it at the bottom in portrait and centred in landscape or on fold
 * devices. The Builder creates the dialog from its session and listener. onCreate, and every
 * screen-size change, rebuild the layout through setupViews, which finds the views, wires both
 * buttons and fills the text and image from the activity config fetched through the session. The
 * isActionTaken flag, set by either button before dismissing, makes sure the listener hears
 * exactly one outcome.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.gamecenter.fallback.core.bean.ConfigContent;
import com.hihonor.gamecenter.fallback.core.bean.LoginRealNameActivityConfig;
import com.hihonor.gamecenter.fallback.core.config.ResultListener;
import com.hihonor.gamecenter.fallback.core.dialog.Dialog;
import com.hihonor.gamecenter.fallback.core.dialog.DialogTask;
import com.hihonor.gamecenter.fallback.core.dialog.business.union.BaseDialog;
import com.hihonor.gamecenter.fallback.core.dialog.callback.ConfirmListener;
import com.hihonor.gamecenter.fallback.core.dialog.detainment.DetainmentEventReporter;
import com.hihonor.gamecenter.fallback.core.image.ImageLoader;
import com.hihonor.gamecenter.fallback.core.language.DeviceInfo;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.fallback.core.utils.FontDisplayUtils;
import com.hihonor.gamecenter.fallback.core.utils.HonorDeviceUtils;
import com.hihonor.gamecenter.fallback.core.widgets.MaxHeightScrollView;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * 实名告知弹窗，引导用户去实名
 */
public final class RealNameNotificationDialog extends BaseDialog {

    /**
     * Source of the tracker used for exposure and click reports and of the data request that
     * supplies the activity config.
     */
    @NotNull
    private Session session;

    @NotNull
    private final ConfirmListener confirmListener;

    @Nullable
    private Button closeButton;

    @Nullable
    private TextView backButton;

    /**
     * Set by both button handlers before dismissing and never reset, so the dismiss override knows
     * the listener has already been told the outcome.
     */
    private boolean isActionTaken;

    @Nullable
    private MaxHeightScrollView contentScrollView;

    /**
     * Filled from the fetched config, with null turned into "", and sent with each exposure and
     * click report; it stays "" when no config arrives.
     */
    @NotNull
    private String activityCode;

    @Nullable
    private TextView subContentText;

    @Nullable
    private ImageView activityImage;

    /**
     * True when the centred layout is in use; it picks the horizontal image URL, disables the
     * image resize and is passed to the scroll view's max-height update.
     */
    private boolean isCenterLayout;
    /**
     * Starts at 484 in the constructor and is only changed through setHorizontalWidth.
     */
    private int horizontalWidth;

    @NotNull
    private final String TAG = "RealNameNotificationDialog";

    /**
     * Builds this dialog for the dialog-task machinery; createDialog simply delegates to
     * buildDialog.
     */
    public static final class Builder extends DialogTask {

        @NotNull
        private final ConfirmListener confirmListener;

        public Builder(@NotNull Session session, @NotNull ConfirmListener confirmListener) {
            super(session, 0, null, 4, null);
            Intrinsics.checkNotNullParameter(session, "session");
            Intrinsics.checkNotNullParameter(confirmListener, "confirmListener");
            this.confirmListener = confirmListener;
        }

        @Override
        public Dialog createDialog() {
            return buildDialog();
        }

        /**
         * Requires the task to hold a context; a null context fails the checkNotNull call instead
         * of building a dialog.
         */
        @NotNull
        public RealNameNotificationDialog buildDialog() {
            Context context = getContext();
            Intrinsics.checkNotNull(context);
            return new RealNameNotificationDialog(context, getSession(), confirmListener);
        }
    }

    public RealNameNotificationDialog(@NotNull Context context, @NotNull Session session,
                                       @NotNull ConfirmListener confirmListener) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(session, "session");
        Intrinsics.checkNotNullParameter(confirmListener, "confirmListener");
        this.session = session;
        this.confirmListener = confirmListener;
        activityCode = "";
        horizontalWidth = 484;
    }

    @Override
    public int getHorizontalWidth()
    {
        return horizontalWidth;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the window background transparent so only the inflated layout's own background
        // shows.
        Window window = getWindow();
        if (window != null) {
            Resources resources = getContext().getResources();
            ResourceUtil resUtil = ResourceUtil.INSTANCE;
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            window.setBackgroundDrawable(resources.getDrawable(resUtil.getColorId(context, "game_sdk_transparent", R.color.game_sdk_transparent)));
        }
        Window window1 = getWindow();
        if (window1 != null) {
            // MATCH_PARENT width and WRAP_CONTENT height, so the dialog spans the screen and grows
            // with its content.
            window1.setLayout(-1, -2);
        }
        // Neither an outside touch nor the back key can close the dialog, so it only closes
        // through dismiss() or one of the buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setupViews();
        updateImageSize();
        // This must run after setupViews, because bindConfigData is what sets activityCode; a
        // non-empty code is reported as "1" and no code as "2".
        if (activityCode.length() > 0) {
            session.getTracker().reportExposure("1", activityCode);
        } else {
            session.getTracker().reportExposure("2", activityCode);
        }
    }

    @Override
    public void onScreenSizeChanged() {
        super.onScreenSizeChanged();
        // Refreshes the font configuration before the layout is inflated again for the new screen
        // size, then rebinds views and data just as onCreate does.
        FontDisplayUtils.updateResourcesConfig(getContext().getResources());
        setupViews();
        updateImageSize();
    }

    private void updateImageSize() {
        // Only the bottom layout gets a computed image height; the centred layout keeps the height
        // from its XML.
        if (!isCenterLayout) {
            int screenWidth = getScreenWidth();
            if (screenWidth > 0) {
                // Height is a quarter of the screen width minus 72dp. For example, a 1080 px
                // screen at density 3 gives (1080 - 216) / 4 = 216 px; integer division drops any
                // remainder.
                int scaledHeight = (screenWidth - DeviceInfo.instance.intDpToPx(72)) * 1 / 4;

                ViewGroup.LayoutParams layoutParams = activityImage != null ? ((View) activityImage).getLayoutParams() : null;
                if (layoutParams != null) {
                    layoutParams.height = scaledHeight;
                }
                if (activityImage != null) {
                    ((View) activityImage).setLayoutParams(layoutParams);
                }
            }
        }
    }

    private void setupViews() {
        Window win = getWindow();
        // If the window or its window manager is missing, no layout is inflated, isCenterLayout
        // keeps its previous value and the lookups below search whatever content view already
        // exists.
        if ((win == null ? null : win.getWindowManager()) != null) {
            // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, so a landscape screen or a
            // compatible fold device gets the centred layout.
            boolean isPortrait = getConfiguration().orientation != 2 && !HonorDeviceUtils.INSTANCE.isCompatibleFoldDevice();
            if (isPortrait) {
                isCenterLayout = false;
                ResourceUtil resUtil = ResourceUtil.INSTANCE;
                Context context = getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                int contentViewResId = resUtil.getLayoutId(context, "gcjoint_sdk_dialog_realname_notification", R.layout.gcjoint_sdk_dialog_realname_notification);
                setContentView(contentViewResId);
                SDKLog.INSTANCE.i(TAG, "bottom");
                Window win2 = getWindow();
                if (win2 != null) {
                    // Gravity 80 is Gravity.BOTTOM, which anchors the portrait layout to the
                    // bottom edge.
                    win2.setGravity(80);
                }

            } else {
                isCenterLayout = true;
                ResourceUtil resUtil2 = ResourceUtil.INSTANCE;
                Context context2 = getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "context");
                int centerLayoutResId = resUtil2.getLayoutId(context2, "gcjoint_sdk_dialog_realname_notification_center", R.layout.gcjoint_sdk_dialog_realname_notification_center);
                setContentView(centerLayoutResId);
                SDKLog.INSTANCE.i(TAG, "center");
                Window win3 = getWindow();
                if (win3 != null) {
                    // Gravity 17 is Gravity.CENTER.
                    win3.setGravity(17);
                }

            }
        }
        ResourceUtil resUtil3 = ResourceUtil.INSTANCE;
        Context context3 = getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "context");
        this.closeButton = (Button) findViewById(resUtil3.getIdId(context3, "btn_close", R.id.btn_close));

        Context context4 = getContext();
        Intrinsics.checkNotNullExpressionValue(context4, "context");
        this.backButton = (TextView) findViewById(resUtil3.getIdId(context4, "btn_back_real_name", R.id.btn_back_real_name));

        Context context5 = getContext();
        Intrinsics.checkNotNullExpressionValue(context5, "context");
        this.contentScrollView = (MaxHeightScrollView) findViewById(resUtil3.getIdId(context5, "content_scroll_layout", R.id.content_scroll_layout));
        // The scroll view's height cap depends on which layout is in use; the second argument is
        // passed as 0.
        if (contentScrollView != null) {
                   ((MaxHeightScrollView) contentScrollView).updateMaxHeight(isCenterLayout, 0);
        }

        Context context6 = getContext();
        Intrinsics.checkNotNullExpressionValue(context6, "context");
        this.subContentText = (TextView) findViewById(resUtil3.getIdId(context6, "notification_sub_content_tv", R.id.notification_sub_content_tv));

        Context context7 = getContext();
        Intrinsics.checkNotNullExpressionValue(context7, "context");
        this.activityImage = (ImageView) findViewById(resUtil3.getIdId(context7, "iv_activity_pic", R.id.iv_activity_pic));


        // Listeners are attached again on every call, because setContentView replaces the views
        // found by the previous call.
        if (closeButton != null) {
           closeButton.setOnClickListener(
                  v-> onConfirmClicked(this, v)
           );
        }
        if (backButton != null) {
            backButton.setOnClickListener(
                    v ->  onCancelClicked(this, v)
            );
        }
        // Runs after the views are found so the config text and image have targets; a missing view
        // is simply skipped.
        bindConfigData();
    }

    private void bindConfigData() {
        // Returns null when no config arrived, and then the sub-content text and image keep the
        // visibility set in the layout.
        LoginRealNameActivityConfig activityConfig = fetchConfig();
        if (activityConfig != null) {
            String activityCodeValuerm = activityConfig.getActivityCode();
            // Only the activity code is taken when config content is absent; the text, image and
            // cancel-event report all need content.
            activityCode =  activityCodeValuerm == null ? "" : activityCodeValuerm;

            ConfigContent configContent = activityConfig.getConfigContent();
            if (configContent != null) {
                if (subContentText != null) {
                    subContentText.setVisibility(0);
                }
                if (subContentText != null) {
                    subContentText.setText((CharSequence)configContent.getCancelRealauthTips());
                }
                if (activityImage != null) {
                    activityImage.setVisibility(0);
                    // The centred layout loads the horizontal image and the bottom layout loads
                    // the regular image, both falling back to the default image while loading and
                    // on error.
                    String imageUrl = isCenterLayout ?
                            configContent.getHorizonImageURL() :
                            configContent.getImageUrl();


                    ImageLoader.with(activityImage.getContext()).load(getContext(), imageUrl)
                            .placeholder(ImageLoader.DEFAULT_IMAGE)
                            .error(ImageLoader.DEFAULT_IMAGE).into((ImageView)activityImage);
                }
                // Reports the "E25" cancel event each time content is bound, which includes every
                // layout rebuild after a screen-size change.
                new DetainmentEventReporter().reportCancelEvent(getContext(), session, "E25");

            }
        }
    }

    /**
     * Reads the holder right after the request call returns, so it yields a config only if
     * onSuccess has already run by then; otherwise, or after onFailure, it returns null.
     */
    private LoginRealNameActivityConfig fetchConfig() {
        Ref.ObjectRef config = new Ref.ObjectRef();
        session.getDataRequest().getRealNameActivityConfig(new ActivityConfigCallback(config,this));
        return (LoginRealNameActivityConfig) config.element;
    }

    /**
     * 未经按钮操作而关闭时通知回调
     */
    @Override
    public void dismiss() {
        super.dismiss();
        // Only a close that no button caused, such as one started by other code, sends
        // onBackToRealName here.
        if (!isActionTaken) {
            if (confirmListener != null) {
                confirmListener.onBackToRealName();
            }
        }
    }

    @Override
    public void setHorizontalWidth(int width)
    {
        this.horizontalWidth = width;
    }

    /**
     * Receives the config request result and writes it into the holder shared with fetchConfig.
     */
    private final class ActivityConfigCallback implements ResultListener<LoginRealNameActivityConfig> {
        private final Ref.ObjectRef<LoginRealNameActivityConfig> result;
        private final RealNameNotificationDialog dialog;

        public ActivityConfigCallback(Ref.ObjectRef< LoginRealNameActivityConfig> result, RealNameNotificationDialog dialog)
        {
            this.result = result;
            this.dialog = dialog;
        }


        /**
         * Stores the config so that fetchConfig can return it.
         */
        @Override
        public void onSuccess(@NotNull LoginRealNameActivityConfig config) {
            Intrinsics.checkNotNullParameter(config, "t");
            result.element = config;
            SDKLog.INSTANCE.i(dialog.TAG, "getActivityConfigData onSuccess");
        }

        /**
         * Only logs the failure, leaving the holder null so the dialog shows its layout defaults.
         */
        @Override
        public void onFailure(int code, @NotNull String message) {
            Intrinsics.checkNotNullParameter(message, "message");
            SDKLog.INSTANCE.i(dialog.TAG, "getActivityConfigData onFail code="+ code + " message=" + message);
        }
    }

    private static final void onConfirmClicked(RealNameNotificationDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The close button's click is reported as "1".
        this$0.session.getTracker().reportClick("1", this$0.activityCode);
        // The flag is set before dismissing so that the dismiss override does not also send
        // onBackToRealName.
        this$0.isActionTaken = true;
        // The close button uses the base class's immediate dismissal, then tells the listener
        // through onClose.
        this$0.dismissImmediately();
        this$0.confirmListener.onClose();
    }

    private static final void onCancelClicked(RealNameNotificationDialog this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.session.getTracker().reportClick("2", this$0.activityCode);
        // Setting the flag first stops the dismiss() call below from notifying the listener, so
        // onBackToRealName is sent only once.
        this$0.isActionTaken = true;
        this$0.dismiss();
        // The back button, reported as "2" above, ends with the same callback that an unexplained
        // dismissal sends.
        this$0.confirmListener.onBackToRealName();
    }
}
