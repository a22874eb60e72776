/*
 * Shows a non-cancelable dialog with a quit button and a continue button, built by
 * ConfirmLoginDialogBuilder from the host context and a session. onCreate and onScreenSizeChanged
 * both run setupLayout, which picks a centered layout in landscape or on compatible fold devices
 * and a bottom one otherwise. It looks up the views, wires the buttons and calls
 * bindActivityConfig, and adjustCoverHeight then sizes the cover. A complete activity config shows
 * its cover and tips and sets activityCode, which the tracker reports carry. Quit ends in
 * onCancel; continue, or any other close, ends in onConfirm.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.gamecenter.fallback.core.bean.ConfigContent;
import com.hihonor.gamecenter.fallback.core.bean.LoginRealNameActivityConfig;
import com.hihonor.gamecenter.fallback.core.dialog.Dialog;
import com.hihonor.gamecenter.fallback.core.dialog.DialogTask;
import com.hihonor.gamecenter.fallback.core.dialog.business.union.BaseDialog;
import com.hihonor.gamecenter.fallback.core.dialog.callback.ConfirmListener;
import com.hihonor.gamecenter.fallback.core.dialog.detainment.DetainmentEventReporter;
import com.hihonor.gamecenter.fallback.core.image.ImageLoader;
import com.hihonor.gamecenter.fallback.core.image.ImageRequest;
import com.hihonor.gamecenter.fallback.core.language.DeviceInfo;
import com.hihonor.gamecenter.fallback.core.language.ImageOptions;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.fallback.core.utils.FontDisplayUtils;
import com.hihonor.gamecenter.fallback.core.utils.HonorDeviceUtils;
import com.hihonor.gamecenter.fallback.core.widgets.MaxHeightScrollView;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ConfirmLoginDialog extends BaseDialog {
    @Override
    public void dismiss() {
        // A close that came from neither button is reported as onConfirm, the same result as the
        // continue button; actionTaken stops a button press from being reported twice.
        super.dismiss();
        if (!this.actionTaken) {
            this.confirmListener.onConfirm();
        }
    }

    @Override
    public int getHorizontalWidth() {
        return this.horizontalWidth;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        boolean z;
        super.onCreate(bundle);
        Window window = getWindow();
        if (window != null) {
            Resources resources = getContext().getResources();
            ResourceUtil resourceUtil = ResourceUtil.INSTANCE;
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            // The window background is the transparent color resource, so only the inflated
            // layout's own background shows.
            window.setBackgroundDrawable(resources.getDrawable(resourceUtil.getColorId(context, "game_sdk_transparent", R.color.game_sdk_transparent)));
        }
        Window window2 = getWindow();
        if (window2 != null) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, and a height that fits the
            // content.
            window2.setLayout(-1, -2);
        }
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setupLayout();
        adjustCoverHeight();
        // activityCode is filled by bindActivityConfig inside setupLayout above. The exposure type
        // is "1" only when a complete config arrived with a non-empty code, and "2" otherwise.
        if (this.activityCode.length() > 0) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            this.session.getTracker().reportLoginConfirmExposure("1", this.activityCode);
        } else {
            this.session.getTracker().reportLoginConfirmExposure("2", this.activityCode);
        }
    }

    @Override
    public void onScreenSizeChanged() {
        super.onScreenSizeChanged();
        // The resource configuration is refreshed first. The layout is then inflated again so that
        // the centered or bottom choice and the cover height follow the new size, and the activity
        // config is fetched and bound again as well.
        FontDisplayUtils.updateResourcesConfig(getContext().getResources());
        setupLayout();
        adjustCoverHeight();
    }

    @Override
    public void setHorizontalWidth(int i) {
        this.horizontalWidth = i;
    }

    public static final class ConfirmLoginDialogBuilder extends DialogTask {
        @NonNull
        private final ConfirmListener confirmListener;

        public ConfirmLoginDialogBuilder(@NonNull Session session, @NonNull ConfirmListener confirmListener2) {
            super(session, 0, null, 4, null);
            Intrinsics.checkNotNullParameter(session, "session");
            Intrinsics.checkNotNullParameter(confirmListener2, "confirmListener");
            this.confirmListener = confirmListener2;
        }

        @Override
        public Dialog createDialog() {
            return build();
        }

        @NonNull
        public ConfirmLoginDialog build() {
            Context context = getHostContext();
            Intrinsics.checkNotNull(context);
            return new ConfirmLoginDialog(context, getSession(), this.confirmListener);
        }
    }

    @NonNull
    private final ConfirmListener confirmListener;
    @Nullable
    private MaxHeightScrollView scrollView;
    @Nullable
    private TextView quitButton;
    @Nullable
    private TextView continueButton;
    @Nullable
    private ImageView coverImage;
    @NonNull
    private String activityCode;
    @Nullable
    private TextView titleView;
    private int horizontalWidth;
    @NonNull
    private final String TAG;
    @NonNull
    private Session session;
    /**
     * Set by either button before the dialog closes, so dismiss() does not add its own onConfirm.
     */
    private boolean actionTaken;
    /**
     * True when setupLayout chose the centered layout. It decides the cover image URL, the scroll
     * view's max-height mode and whether adjustCoverHeight changes anything.
     */
    private boolean isCenterLayout;

    public ConfirmLoginDialog(@NonNull Context context, @NonNull Session session, @NonNull ConfirmListener listener) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(session, "session");
        Intrinsics.checkNotNullParameter(listener, "confirmListener");
        this.session = session;
        this.confirmListener = listener;
        this.TAG = "ConfirmationLoginDialog";
        // Empty until bindActivityConfig finds a complete config. An empty code selects report
        // type "2" and a non-empty one selects "1".
        this.activityCode = "";
        this.horizontalWidth = 484;
    }

    /**
     * Static accessor so ActivityConfigCallback can log under this dialog's tag.
     */
    public static final String getTag(ConfirmLoginDialog confirmLoginDialog) {
        return confirmLoginDialog.TAG;
    }

    private final void adjustCoverHeight() {
        ViewGroup.LayoutParams layoutParams;
        // Only the bottom layout resizes its cover; the centered layout keeps the height its
        // layout file gives. Nothing changes for a screen width of 0 or less, or when the cover
        // view is missing.
        if (!this.isCenterLayout) {
            int screenWidth = getScreenWidth();
            if (screenWidth > 0) {
                View view = this.coverImage;
                // The cover height is a quarter of the screen width less 72dp. For example, a
                // width of 1080 px with 72dp = 216 px gives (1080 - 216) / 4 = 216 px.
                int i = (screenWidth - DeviceInfo.INSTANCE.dpToPx(72)) * 1 / 4;
                if (view != null) {
                    layoutParams = view.getLayoutParams();
                } else {
                    layoutParams = null;
                }
                if (layoutParams != null) {
                    layoutParams.height = i;
                }
                View view2 = this.coverImage;
                if (view2 != null) {
                    view2.setLayoutParams(layoutParams);
                }
            }
        }
    }

    private final LoginRealNameActivityConfig fetchActivityConfig() {
        // The request writes its result into configRef through ActivityConfigCallback.onSuccess,
        // and element is read as soon as getRealNameActivityConfig returns. It holds a config only
        // if onSuccess ran before that, and it is null after a failure or when no result has
        // arrived yet.
        Ref.ObjectRef<LoginRealNameActivityConfig> configRef = new Ref.ObjectRef<>();
        this.session.getDataRequest().getRealNameActivityConfig(new ActivityConfigCallback(configRef, this));
        return configRef.element;
    }

    private final void setupLayout() {
        Window window = getWindow();
        // When the window or its window manager is missing, no layout is inflated and
        // isCenterLayout keeps its earlier value, but the view lookups below still run.
        if ((window != null ? window.getWindowManager() : null) != null) {
            // Orientation 2 is landscape. Landscape or a compatible fold device gets the centered
            // layout with gravity 17 (CENTER); anything else gets the bottom layout with gravity
            // 80 (BOTTOM).
            if (getConfiguration().orientation == 2 || HonorDeviceUtils.INSTANCE.isCompatibleFoldDevice()) {
                this.isCenterLayout = true;
                ResourceUtil resourceUtil = ResourceUtil.INSTANCE;
                Context context = getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                setContentView(resourceUtil.getLayoutId(context, "gcjoint_sdk_dialog_login_confirm_center", R.layout.gcjoint_sdk_dialog_login_confirm_center));
                SDKLog.INSTANCE.i(this.TAG, "center");
                Window window2 = getWindow();
                if (window2 != null) {
                    window2.setGravity(17);
                }
            } else {
                this.isCenterLayout = false;
                ResourceUtil resourceUtil2 = ResourceUtil.INSTANCE;
                Context context2 = getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "context");
                setContentView(resourceUtil2.getLayoutId(context2, "gcjoint_sdk_dialog_login_confirm", R.layout.gcjoint_sdk_dialog_login_confirm));
                SDKLog.INSTANCE.i(this.TAG, "bottom");
                Window window3 = getWindow();
                if (window3 != null) {
                    window3.setGravity(80);
                }
            }
        }
        ResourceUtil resourceUtil3 = ResourceUtil.INSTANCE;
        Context context3 = getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "context");
        this.quitButton = (TextView) findViewById(resourceUtil3.getIdId(context3, "btn_quit_game", R.id.btn_quit_game));
        Context context4 = getContext();
        Intrinsics.checkNotNullExpressionValue(context4, "context");
        MaxHeightScrollView maxHeightScrollView = (MaxHeightScrollView) findViewById(resourceUtil3.getIdId(context4, "content_scroll_layout", R.id.content_scroll_layout));
        this.scrollView = maxHeightScrollView;
        if (maxHeightScrollView != null) {
            // The scroll view's max height is updated for the layout just chosen, each time a
            // layout is inflated.
            maxHeightScrollView.updateMaxHeight(this.isCenterLayout, 0);
        }
        Context context5 = getContext();
        Intrinsics.checkNotNullExpressionValue(context5, "context");
        this.continueButton = (TextView) findViewById(resourceUtil3.getIdId(context5, "btn_continue_login", R.id.btn_continue_login));
        Context context6 = getContext();
        Intrinsics.checkNotNullExpressionValue(context6, "context");
        this.titleView = (TextView) findViewById(resourceUtil3.getIdId(context6, "title_login_tv", R.id.title_login_tv));
        Context context7 = getContext();
        Intrinsics.checkNotNullExpressionValue(context7, "context");
        this.coverImage = (ImageView) findViewById(resourceUtil3.getIdId(context7, "title_cover_iv", R.id.title_cover_iv));
        TextView textView = this.quitButton;
        if (textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    ConfirmLoginDialog.onQuitClicked(ConfirmLoginDialog.this, view);
                }
            });
        }
        TextView textView2 = this.continueButton;
        if (textView2 != null) {
            textView2.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    ConfirmLoginDialog.onContinueClicked(ConfirmLoginDialog.this, view);
                }
            });
        }
        // Binding runs last, after the cover and title views of the new layout have been looked
        // up.
        bindActivityConfig();
    }

    private final void bindActivityConfig() {
        ConfigContent configContent;
        String str;
        String coverUrl;
        LoginRealNameActivityConfig fetchActivityConfig = fetchActivityConfig();
        // The config counts as complete only when it has content with a non-empty imageUrl and
        // non-empty cancelLoginTips. Otherwise the cover and title keep their layout visibility,
        // and activityCode keeps its previous value.
        if (!(fetchActivityConfig == null || (configContent = fetchActivityConfig.getConfigContent()) == null)) {
            CharSequence imageUrl = configContent.getImageUrl();
            if (imageUrl != null && imageUrl.length() != 0) {
                CharSequence cancelLoginTips = configContent.getCancelLoginTips();
                if (cancelLoginTips != null && cancelLoginTips.length() != 0) {
                    ImageView imageView = this.coverImage;
                    if (imageView != null) {
                        // 0 is View.VISIBLE; the cover and title are shown only for a complete
                        // config.
                        imageView.setVisibility(0);
                    }
                    TextView textView = this.titleView;
                    if (textView != null) {
                        textView.setVisibility(0);
                    }
                    TextView textView2 = this.titleView;
                    if (textView2 != null) {
                        textView2.setText(configContent.getCancelLoginTips());
                    }
                    // The centered layout loads getHorizonImageURL and the bottom one loads
                    // getImageUrl; only imageUrl was checked for emptiness above.
                    if (this.isCenterLayout) {
                        coverUrl = configContent.getHorizonImageURL();
                    } else {
                        coverUrl = configContent.getImageUrl();
                    }
                    if (this.coverImage != null) {
                        ImageRequest request = ImageLoader.with(getContext())
                                .load(getContext(), coverUrl)
                                .error(ImageOptions.getPlaceholderRes())
                                .placeholder(ImageOptions.getPlaceholderRes());
                        ImageView imageView2 = this.coverImage;
                        Intrinsics.checkNotNull(imageView2);
                        request.into(imageView2);
                    }
                    // A null activity code becomes "", which keeps the reports on type "2" even
                    // though the cover and tips are shown.
                    String activityCode2 = fetchActivityConfig.getActivityCode();
                    if (activityCode2 == null) {
                        str = "";
                    } else {
                        str = activityCode2;
                    }
                    this.activityCode = str;
                    // Each binding of a complete config sends this event through
                    // DetainmentEventReporter, including the rebinding after a screen size change.
                    new DetainmentEventReporter().reportCancelEvent(getContext(), this.session, "E15");
                }
            }
        }
    }

    private static final void onQuitClicked(ConfirmLoginDialog confirmLoginDialog, View view) {
        boolean z;
        Intrinsics.checkNotNullParameter(confirmLoginDialog, "this$0");
        // Quit clicks report action "1". The third value is "1" with an activity code and "2"
        // without, matching the exposure type.
        if (confirmLoginDialog.activityCode.length() > 0) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            confirmLoginDialog.session.getTracker().reportLoginConfirmClick("1", confirmLoginDialog.activityCode, "1");
        } else {
            confirmLoginDialog.session.getTracker().reportLoginConfirmClick("1", confirmLoginDialog.activityCode, "2");
        }
        confirmLoginDialog.actionTaken = true;
        // actionTaken is set first, so a close routed through dismiss() does not also send
        // onConfirm ahead of onCancel.
        confirmLoginDialog.dismissImmediately();
        confirmLoginDialog.confirmListener.onCancel();
    }

    private static final void onContinueClicked(ConfirmLoginDialog confirmLoginDialog, View view) {
        boolean z;
        Intrinsics.checkNotNullParameter(confirmLoginDialog, "this$0");
        if (confirmLoginDialog.activityCode.length() > 0) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            // Continue clicks report action "2", with the same activity-code flag as quit.
            confirmLoginDialog.session.getTracker().reportLoginConfirmClick("2", confirmLoginDialog.activityCode, "1");
        } else {
            confirmLoginDialog.session.getTracker().reportLoginConfirmClick("2", confirmLoginDialog.activityCode, "2");
        }
        confirmLoginDialog.actionTaken = true;
        // With actionTaken already true, the overridden dismiss skips its onConfirm, so the
        // listener hears onConfirm once.
        confirmLoginDialog.dismiss();
        confirmLoginDialog.confirmListener.onConfirm();
    }
}
