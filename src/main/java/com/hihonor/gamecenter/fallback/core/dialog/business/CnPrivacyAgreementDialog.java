/*
 * Shows a consent dialog for the service agreement, the permission notice and the privacy
 * statement, and reports the user's choice to a PrivacyAgreementListener. The constructor resolves
 * both agreement URLs and then calls initView. initView picks a centered layout for landscape or
 * fold devices and a bottom-anchored one otherwise, fills the HTML summary, builds the linked
 * sub-message, and wires the buttons and the scroll view. The agree and cancel buttons set
 * isClickDismiss before dismissing, so the overridden dismiss reports onDisagree(2) only for other
 * dismissals. onScreenSizeChanged rebuilds the view, and AgreementDialogBuilder is the DialogTask
 * that creates the dialog.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.gamecenter.fallback.core.activity.WebViewActivity;
import com.hihonor.gamecenter.fallback.core.dialog.Dialog;
import com.hihonor.gamecenter.fallback.core.dialog.DialogTask;
import com.hihonor.gamecenter.fallback.core.dialog.business.union.BaseDialog;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.fallback.core.sign.PrivacyAgreementListener;
import com.hihonor.gamecenter.fallback.core.utils.AppExecutors;
import com.hihonor.gamecenter.fallback.core.utils.FontDisplayUtils;
import com.hihonor.gamecenter.fallback.core.utils.HonorDeviceUtils;
import com.hihonor.gamecenter.fallback.core.utils.ProtocolUtil;
import com.hihonor.gamecenter.fallback.core.widgets.MaxHeightScrollView;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil;
import com.hihonor.gamecenter.gcjointsdk.annotation.Keep;

import java.util.Objects;

import kotlin.text.StringsKt;

@SuppressLint({"UseCompatLoadingForDrawables", "ResourceAsColor"})
@Keep
public final class CnPrivacyAgreementDialog extends BaseDialog {

    // Close icon; a tap declines with code 1, unlike the code 2 that dismiss reports for other
    // closes.
    private ImageView btn_cancel;

    private TextView btn_confirm;

    // True when initView chose the landscape or fold layout; it is also passed to adjustMaxHeight
    // so the scroll height suits that layout.
    private boolean isCenterLayout;

    // Set just before any dismissal this dialog starts itself, so dismiss() knows not to report a
    // second, generic disagreement. Nothing in this class resets it to false except
    // setClickDismiss.
    private boolean isClickDismiss;

    private TextView hwdialogpattern_summary;

    private MaxHeightScrollView scrollView;
    private final PrivacyAgreementListener listener;
    // Gradient view near the buttons, shown while the scroll view still has hidden content and
    // hidden once the end is reached.
    private View mLayout;

    // Extra height handed to adjustMaxHeight. It must be assigned before initView runs, because
    // initView reads it.
    private int mOtherHeight;

    private String mPrivacyStatementUrl;

    private String mUserAgreementUrl;

    // Default value for getHorizontalWidth; setHorizontalWidth can replace it.
    private int horizontalWidth;

    private TextView tv_sub_message;

    // Used to open agreement pages and to reach the dialog manager from the permission link.
    private final Session session;

    // Fields are set before initView because initView reads mOtherHeight and wires click handlers
    // that use session, listener and the two URLs.
    public CnPrivacyAgreementDialog(Context context, Session session,
            PrivacyAgreementListener listener) {
        super(context);
        this.session = session;
        this.listener = listener;
        this.horizontalWidth = 336;
        ProtocolUtil protocolUtil = ProtocolUtil.INSTANCE;
        // Argument 0 builds the user agreement URL and argument 1 the privacy statement URL. The
        // link spans read these fields when tapped.
        this.mUserAgreementUrl = protocolUtil.buildAgreementUrl(0, context);
        this.mPrivacyStatementUrl = protocolUtil.buildAgreementUrl(1, context);
        this.mOtherHeight = 50;

        initView();
    }

    // Runs from the constructor and again from onScreenSizeChanged. Each run sets a new content
    // view, looks the views up again and reattaches every listener, so none of its state may
    // assume a first call.
    private final void initView() {
        TextView textView;
        Window window = getWindow();
        if (window != null) {
            Context context = getContext();
            com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil util = com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil.INSTANCE;
            Context context1 = getContext();
            // Makes the window background transparent so only the layout's own shape is drawn.
            window.setBackgroundDrawable(context.getDrawable(util.getColorId(context1, "game_sdk_transparent", R.color.game_sdk_transparent)));
        }

        Window window1 = getWindow();
        WindowManager windowManager = window1 != null ? window1.getWindowManager() : null;

        // If there is no window manager, no content view is set; the null checks on each looked-up
        // view below cover views that are then not found.
        if (windowManager != null) {
            // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE; fold devices also get the
            // centered layout whatever their orientation.
            if (getConfiguration().orientation == 2 || HonorDeviceUtils.instance.isCompatibleFoldDevice()) {
                this.isCenterLayout = true;
                com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil util = com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil.INSTANCE;
                Context context = getContext();
                setContentView(util.getLayoutId(context, "gcjoint_sdk_dialog_privacy_sign_land", R.layout.gcjoint_sdk_dialog_privacy_sign_land));
                Window window2 = getWindow();
                if (window2 != null) {
                    // Gravity 17 is Gravity.CENTER.
                    window2.setGravity(17);
                }
            } else {
                this.isCenterLayout = false;
                com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil util = com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil.INSTANCE;
                Context context = getContext();
                setContentView(util.getLayoutId(context, "gcjoint_sdk_dialog_privacy_sign_port", R.layout.gcjoint_sdk_dialog_privacy_sign_port));
                Window window2 = getWindow();
                if (window2 != null) {
                    // Gravity 80 is Gravity.BOTTOM, so in portrait the dialog sits at the bottom
                    // edge like a sheet.
                    window2.setGravity(80);
                }
            }
        }

        // Back key and outside touches cannot cancel the dialog, so the user has to pick a button
        // or a link to leave it.
        setCancelable(false);

        com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil util = com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil.INSTANCE;
        Context context = getContext();
        this.mLayout = findViewById(util.getIdId(context, "ll_button_gradient_sign", R.id.ll_button_gradient_sign));
        Context context1 = getContext();
        this.scrollView = (MaxHeightScrollView) findViewById(util.getIdId(context1, "scroll_view_sign", R.id.scroll_view_sign));
        Context context2 = getContext();
        this.hwdialogpattern_summary = (TextView) findViewById(util.getIdId(context2, "hwdialogpattern_summary", R.id.hwdialogpattern_summary));
        Context context3 = getContext();
        this.btn_cancel = (ImageView) findViewById(util.getIdId(context3, "btn_cancel", R.id.btn_cancel));
        Context context4 = getContext();
        this.btn_confirm = (TextView) findViewById(util.getIdId(context4, "btn_confirm", R.id.btn_confirm));
        Context context5 = getContext();
        this.tv_sub_message = (TextView) findViewById(util.getIdId(context5, "tv_sub_message", R.id.tv_sub_message));

        TextView textView2 = this.btn_confirm;
        if (textView2 != null) {
            Resources resources = getContext().getResources();
            Context context6 = getContext();
            textView2.setText(resources.getString(util.getStringId(context6, "game_sdk_agree", R.string.game_sdk_agree)));
        }
        Resources resources = getContext().getResources();
        Context context6 = getContext();
        // The summary string holds HTML markup, so it is parsed with Html.fromHtml instead of
        // being shown as plain text.
        String string = resources.getString(util.getStringId(context6, "game_sdk_china_game_full_service_tip", R.string.game_sdk_china_game_full_service_tip));
        // Html.fromHtml(String, int) exists only from API 24; older versions use the one-argument
        // form. Flag 0 is FROM_HTML_MODE_LEGACY.
        if (Build.VERSION.SDK_INT >= 24) {
            textView = this.hwdialogpattern_summary;
            if (textView != null) {
                Spanned summaryHtml = Html.fromHtml(string, 0);
                SpannableString spannableString = new SpannableString(summaryHtml);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spannableString);
                textView.setText(spannableStringBuilder);
            }
        } else {
            textView = this.hwdialogpattern_summary;
            if (textView != null) {
                Spanned summaryHtml = Html.fromHtml(string);
                SpannableString spannableString2 = new SpannableString(summaryHtml);
                SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder(spannableString2);
                textView.setText(spannableStringBuilder2);
            }
        }

        // Builds the sub-message with its three tappable phrases; it needs tv_sub_message to have
        // been looked up above.
        setAALAPrivacyMessage();
        ImageView imageView = this.btn_cancel;
        if (imageView != null) {
            // isClickDismiss is set before dismiss() so the override does not also send
            // onDisagree(2); the listener then gets only onDisagree(1).
            imageView.setOnClickListener(view -> {
                this.isClickDismiss = true;
                dismiss();
                this.listener.onDisagree(1);
            });
        }

        TextView textView3 = this.btn_confirm;
        if (textView3 != null) {
            // Same order as the cancel button: mark the dismissal as a click, close, then call
            // onAgree once.
            textView3.setOnClickListener(view -> {
                this.isClickDismiss = true;
                dismiss();
                this.listener.onAgree();
            });
        }
        MaxHeightScrollView scrollView = this.scrollView;
        if (scrollView != null) {
            scrollView.setMeasureMaxHeight(true);
            // Keeps the gradient view in step with scrolling: shown while content is scrollable or
            // being scrolled, hidden at the bottom.
            scrollView.setOnScrollListener(new MaxHeightScrollView.OnScrollListener() {
                @Override
                public void onScrollableChanged(boolean bl) {
                    updateGradationView(bl);
                }

                @Override
                public void onScrollToBottom() {
                    updateGradationView(false);
                }

                @Override
                public void onScrollChanged(int i) {
                    updateGradationView(true);
                }
            });
            // Limits the scroll view's height according to the chosen layout and mOtherHeight, so
            // the buttons stay on screen when the text is long.
            scrollView.adjustMaxHeight(this.isCenterLayout, this.mOtherHeight);
        }
    }

    @Keep
    private final void jumpToWeb(String str, boolean z) {
        String string;
        if (z) {
            Resources resources = getContext().getResources();
            com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil util = com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil.INSTANCE;
            Context context = getContext();
            string = resources.getString(util.getStringId(context, "game_sdk_honor_sdk_privacy_statement", R.string.game_sdk_honor_sdk_privacy_statement));
        } else {
            Resources resources2 = getContext().getResources();
            com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil util = com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil.INSTANCE;
            Context context2 = getContext();
            string = resources2.getString(util.getStringId(context2, "game_sdk_honor_sdk_user_agreement", R.string.game_sdk_honor_sdk_user_agreement));
        }
        WebViewActivity.Launcher companion = WebViewActivity.Companion;
        companion.startDialog(str, string, this.session, 0);
    }

    @SuppressLint({"StringFormatInvalid"})
    private final void setAALAPrivacyMessage() {
        Spanned fromHtml;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        Resources resources = getContext().getResources();
        com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil util = com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil.INSTANCE;
        Context context = getContext();
        String agreementStr = resources.getString(util.getStringId(context, "game_sdk_china_game_full_service_agreement", R.string.game_sdk_china_game_full_service_agreement));

        Resources resources2 = getContext().getResources();
        Context context2 = getContext();
        String permissionStr = resources2.getString(util.getStringId(context2, "game_sdk_china_game_full_service_permission", R.string.game_sdk_china_game_full_service_permission));

        Resources resources3 = getContext().getResources();
        Context context3 = getContext();
        String privacyStr = resources3.getString(util.getStringId(context3, "game_sdk_china_game_full_service_privacy", R.string.game_sdk_china_game_full_service_privacy));

        // Same API 24 split as the summary; both branches format the same template with the same
        // three phrases.
        if (Build.VERSION.SDK_INT >= 24) {
            Resources resources4 = getContext().getResources();
            Context context4 = getContext();
            fromHtml = Html.fromHtml(resources4.getString(util.getStringId(context4, "game_sdk_china_service_privacy_agreement_new", R.string.game_sdk_china_service_privacy_agreement_new), agreementStr, permissionStr, privacyStr), 0);
        } else {
            Resources resources5 = getContext().getResources();
            Context context5 = getContext();
            fromHtml = Html.fromHtml(resources5.getString(util.getStringId(context5, "game_sdk_china_service_privacy_agreement_new", R.string.game_sdk_china_service_privacy_agreement_new), agreementStr, permissionStr, privacyStr));
        }
        // Each linked phrase inside the message gets a click handler and the emphasis color
        int agreementStart = StringsKt.indexOf(fromHtml, agreementStr, 0, false);
        SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder(fromHtml);
        LinkClickableSpan linkClickableSpan = new LinkClickableSpan(view -> jumpToWeb(this.mUserAgreementUrl, false));
        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. The span covers the start up to start plus length:
        // a 4-character phrase found at index 10 covers indexes 10 to 13, that is the range 10 to
        // 14 with the end excluded.
        spannableStringBuilder2.setSpan(linkClickableSpan, agreementStart, agreementStr.length() + agreementStart, 33);

        Resources resources6 = getContext().getResources();
        Context context6 = getContext();
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(resources6.getColor(util.getColorId(context6, "game_sdk_color_dialog_btn_emphasize_enable", R.color.game_sdk_color_dialog_btn_emphasize_enable)));
        spannableStringBuilder2.setSpan(foregroundColorSpan, agreementStart, agreementStr.length() + agreementStart, 33);

        int permissionStart = StringsKt.indexOf(fromHtml, permissionStr, 0, false);
        // Sets isClickDismiss before dismissAll so closing this dialog there does not report a
        // disagreement. It then opens the permission dialog on the main thread.
        LinkClickableSpan linkClickableSpan2 = new LinkClickableSpan(view -> AppExecutors.runOnMainThread(() -> {
            this.isClickDismiss = true;
            this.session.getDialogManager().dismissAll();
            this.session.getDialogManager().showPermissionDialog();
        }));
        spannableStringBuilder2.setSpan(linkClickableSpan2, permissionStart, permissionStr.length() + permissionStart, 33);

        Resources resources7 = getContext().getResources();
        Context context7 = getContext();
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(resources7.getColor(util.getColorId(context7, "game_sdk_color_dialog_btn_emphasize_enable", R.color.game_sdk_color_dialog_btn_emphasize_enable)));
        spannableStringBuilder2.setSpan(foregroundColorSpan2, permissionStart, permissionStr.length() + permissionStart, 33);

        int privacyStart = StringsKt.indexOf(fromHtml, privacyStr, 0, false);
        // The privacy link passes true so jumpToWeb uses the privacy statement title.
        LinkClickableSpan linkClickableSpan3 = new LinkClickableSpan(view -> jumpToWeb(this.mPrivacyStatementUrl, true));
        spannableStringBuilder2.setSpan(linkClickableSpan3, privacyStart, privacyStr.length() + privacyStart, 33);

        Resources resources8 = getContext().getResources();
        Context context8 = getContext();
        ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(resources8.getColor(util.getColorId(context8, "game_sdk_color_dialog_btn_emphasize_enable", R.color.game_sdk_color_dialog_btn_emphasize_enable)));
        spannableStringBuilder2.setSpan(foregroundColorSpan3, privacyStart, privacyStr.length() + privacyStart, 33);

        spannableStringBuilder.append(spannableStringBuilder2);

        TextView textView = this.tv_sub_message;
        if (textView != null) {
            textView.setText(spannableStringBuilder);
        }

        TextView textView2 = this.tv_sub_message;
        if (textView2 != null) {
            // LinkMovementMethod is what sends taps to the click spans; without it the phrases
            // would be colored but would not respond.
            textView2.setMovementMethod(LinkMovementMethod.getInstance());
        }

        TextView textView3 = this.tv_sub_message;
        if (textView3 != null) {
            Resources resources9 = getContext().getResources();
            Context context9 = getContext();
            // A transparent highlight hides the background that would otherwise flash over a
            // tapped link.
            textView3.setHighlightColor(resources9.getColor(util.getColorId(context9, "game_sdk_transparent", R.color.game_sdk_transparent)));
        }
    }

    // true shows the gradient view and false makes it INVISIBLE; INVISIBLE keeps its space in the
    // layout, so the buttons do not shift.
    private final void updateGradationView(boolean z) {
        if (z) {
            View view = this.mLayout;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        View view2 = this.mLayout;
        if (view2 != null) {
            view2.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (!this.isClickDismiss) {
            this.listener.onDisagree(2);
        }
    }

    public final ImageView getBtn_cancel() {
        return this.btn_cancel;
    }

    public final TextView getBtn_confirm() {
        return this.btn_confirm;
    }

    @Override
    public int getHorizontalWidth() {
        return this.horizontalWidth;
    }

    public final TextView getHwdialogpattern_summary() {
        return this.hwdialogpattern_summary;
    }

    public final TextView getTv_sub_message() {
        return this.tv_sub_message;
    }

    // True once a button or the permission link has started the close.
    public final boolean isClickDismiss() {
        return this.isClickDismiss;
    }

    @Override // com.hihonor.gamecenter.fallback.core.dialog.business.union.BaseDialog
    public void onScreenSizeChanged() {
        super.onScreenSizeChanged();
        FontDisplayUtils.updateResourcesConfig(getContext().getResources());
        initView();
    }

    public final void setBtn_cancel(ImageView imageView) {
        this.btn_cancel = imageView;
    }

    public final void setBtn_confirm(TextView textView) {
        this.btn_confirm = textView;
    }

    // Setting this to true before a dismissal stops dismiss() from reporting onDisagree(2).
    public final void setClickDismiss(boolean z) {
        this.isClickDismiss = z;
    }

    @Override
    public void setHorizontalWidth(int i) {
        this.horizontalWidth = i;
    }

    public final void setHwdialogpattern_summary(TextView textView) {
        this.hwdialogpattern_summary = textView;
    }

    public final void setTv_sub_message(TextView textView) {
        this.tv_sub_message = textView;
    }

    // DialogTask that creates this dialog with the task's session, its context and the given
    // listener.
    public static final class AgreementDialogBuilder extends DialogTask {
        private final PrivacyAgreementListener listener;

        public AgreementDialogBuilder(Session session, PrivacyAgreementListener listener) {
            super(session, 0, null, 4, null);
            this.listener = listener;
        }

        @Override
        public Dialog createDialog() {
            return createDialog2();
        }

        public CnPrivacyAgreementDialog createDialog2() {
            Context context = getContext();
            // Throws NullPointerException when the task has no context, instead of passing null to
            // the dialog constructor.
            Objects.requireNonNull(context);
            return new CnPrivacyAgreementDialog(context, getSession(), this.listener);
        }
    }
}
