/*
 * Shows a non-cancelable dialog offering to switch accounts, built through
 * ChangeAccountDialogBuilder from a session and the host context. onCreate inflates the layout,
 * fills an avatar and a nickname from the session, wires the two buttons and reports an exposure.
 * Each button reports a click, sets actionTaken and closes the dialog before calling the listener:
 * cancel calls onCancel and confirm calls onConfirm. A dismiss that happens without a button press
 * also ends in onCancel, so the listener hears a result however the dialog closes.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hihonor.gamecenter.fallback.core.dialog.Dialog;
import com.hihonor.gamecenter.fallback.core.dialog.DialogTask;
import com.hihonor.gamecenter.fallback.core.dialog.business.union.BaseDialog;
import com.hihonor.gamecenter.fallback.core.dialog.callback.ConfirmListener;
import com.hihonor.gamecenter.fallback.core.image.ImageLoader;
import com.hihonor.gamecenter.fallback.core.language.DeviceInfo;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.fallback.core.widgets.RadiusImageView;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class ChangeAccountDialog extends BaseDialog {

    public static final class ChangeAccountDialogBuilder extends DialogTask {
        @NonNull
        private final ConfirmListener listener;

        public ChangeAccountDialogBuilder(@NonNull Session session, @NonNull ConfirmListener listener) {
            super(session, 0, null, 4, null);
            Intrinsics.checkNotNullParameter(session, "session");
            Intrinsics.checkNotNullParameter(listener, "listener");
            this.listener = listener;
        }

        @Override
        public Dialog createDialog() {
            return build();
        }

        @NonNull
        public ChangeAccountDialog build() {
            Session session = getSession();
            Context context = getHostContext();
            // getHostContext may return null; checkNotNull then throws NullPointerException
            // instead of building a dialog without a context.
            Intrinsics.checkNotNull(context);
            return new ChangeAccountDialog(session, context, this.listener);
        }
    }

    @NonNull
    private final Session session;
    @Nullable
    private Context context;
    @Nullable
    private ConfirmListener listener;
    /**
     * Set by either button before the dialog closes, so dismiss() can tell a button result from
     * any other close and does not send onCancel twice, or onCancel ahead of onConfirm.
     */
    private boolean actionTaken;
    @Nullable
    private Button cancelButton;
    @Nullable
    private Button confirmButton;
    @Nullable
    private TextView nicknameView;
    @Nullable
    private TextView titleView;
    @Nullable
    private RadiusImageView userIcon;

    public ChangeAccountDialog(@NonNull Session session, @NonNull Context context, @NonNull ConfirmListener listener) {
        super(context);
        Intrinsics.checkNotNullParameter(session, "session");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.session = session;
        // Touch outside and back press are both disabled here and again in onCreate, which leaves
        // the buttons as the normal ways out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.listener = listener;
        this.context = context;
    }

    private static final void onCancelClicked(ChangeAccountDialog changeAccountDialog, View view) {
        Intrinsics.checkNotNullParameter(changeAccountDialog, "this$0");
        // Click code "2" marks the cancel button; onConfirmClicked sends "1".
        changeAccountDialog.session.getTracker().reportChangeAccountClick("2");
        changeAccountDialog.actionTaken = true;
        // Uses dismissImmediately rather than dismiss; actionTaken is already true, so if this
        // path goes through the overridden dismiss no second onCancel is sent.
        changeAccountDialog.dismissImmediately();
        ConfirmListener confirmListener = changeAccountDialog.listener;
        if (confirmListener != null) {
            confirmListener.onCancel();
        }
    }

    private static final void onConfirmClicked(ChangeAccountDialog changeAccountDialog, View view) {
        Intrinsics.checkNotNullParameter(changeAccountDialog, "this$0");
        changeAccountDialog.session.getTracker().reportChangeAccountClick("1");
        // actionTaken must be set before dismiss(), because the override checks it; with it still
        // false the listener would get onCancel followed by onConfirm.
        changeAccountDialog.actionTaken = true;
        changeAccountDialog.dismiss();
        ConfirmListener confirmListener = changeAccountDialog.listener;
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Closing by any route other than the two buttons counts as a cancel.
        if (!this.actionTaken) {
            ConfirmListener confirmListener = this.listener;
            if (confirmListener != null) {
                confirmListener.onCancel();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        ResourceUtil resourceUtil = ResourceUtil.INSTANCE;
        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "context");
        // Each resource is resolved by name through ResourceUtil, with the packaged R id passed
        // alongside the name.
        setContentView(resourceUtil.getLayoutId(context2, "gcjoint_sdk_dialog_change_account", R.layout.gcjoint_sdk_dialog_change_account));
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Context context3 = getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "context");
        this.titleView = (TextView) findViewById(resourceUtil.getIdId(context3, "title_dialog", R.id.title_dialog));
        Context context4 = getContext();
        Intrinsics.checkNotNullExpressionValue(context4, "context");
        this.userIcon = (RadiusImageView) findViewById(resourceUtil.getIdId(context4, "user_icon", R.id.user_icon));
        Context context5 = getContext();
        Intrinsics.checkNotNullExpressionValue(context5, "context");
        this.nicknameView = (TextView) findViewById(resourceUtil.getIdId(context5, "user_nickname", R.id.user_nickname));
        Context context6 = getContext();
        Intrinsics.checkNotNullExpressionValue(context6, "context");
        this.cancelButton = (Button) findViewById(resourceUtil.getIdId(context6, "cancel", R.id.cancel));
        Context context7 = getContext();
        Intrinsics.checkNotNullExpressionValue(context7, "context");
        this.confirmButton = (Button) findViewById(resourceUtil.getIdId(context7, "confirm", R.id.confirm));
        Context context8 = getContext();
        Intrinsics.checkNotNullExpressionValue(context8, "context");
        int drawableId = resourceUtil.getDrawableId(context8, "game_sdk_user_local_icon", R.drawable.game_sdk_user_local_icon);
        RadiusImageView radiusImageView = this.userIcon;
        if (radiusImageView != null) {
            // The avatar request uses session.getOrderId() as its source and the local user icon
            // as both placeholder and error image; it is skipped when the layout has no user_icon
            // view.
            ImageLoader.with(getContext()).load(getContext(), this.session.getOrderId()).error(drawableId).placeholder(drawableId).into(radiusImageView);
        }
        TextView textView = this.nicknameView;
        // Unlike the other views, the nickname view is required: a layout without user_nickname
        // makes checkNotNull throw here.
        Intrinsics.checkNotNull(textView);
        // The nickname text is session.getChannelId() passed through DeviceInfo.localizeText with
        // this dialog's context.
        textView.setText(DeviceInfo.INSTANCE.localizeText(getContext(), this.session.getChannelId()));
        Button button = this.cancelButton;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    ChangeAccountDialog.onCancelClicked(ChangeAccountDialog.this, view);
                }
            });
        }
        Button button2 = this.confirmButton;
        if (button2 != null) {
            button2.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    ChangeAccountDialog.onConfirmClicked(ChangeAccountDialog.this, view);
                }
            });
        }
        // The exposure is reported once per onCreate, after the views are bound.
        this.session.getTracker().reportChangeAccountExposure();
    }
}
