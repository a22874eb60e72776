/*
 * Shows a non-cancelable dialog with a close icon and a quit button, reporting the user's choice
 * to an ActionListener and shows and clicks to the session's tracker. The layout is inflated in
 * onCreate rather than the constructor, so the view fields stay null until the dialog is created.
 * A close tap reports click "1", dismisses, then calls onClose. A quit tap reports "2", dismisses
 * at once and calls onResult(1). Any other dismissal calls onResult(2). The scroll area's max
 * height is recomputed on show and whenever the screen size changes.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.hihonor.gamecenter.fallback.core.dialog.Dialog;
import com.hihonor.gamecenter.fallback.core.dialog.DialogTask;
import com.hihonor.gamecenter.fallback.core.dialog.business.union.BaseDialog;
import com.hihonor.gamecenter.fallback.core.dialog.callback.ActionListener;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.fallback.core.utils.HonorDeviceUtils;
import com.hihonor.gamecenter.fallback.core.widgets.MaxHeightScrollView;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil;

import java.util.Objects;

public final class LoginAbnormityDialog extends BaseDialog {
    private final Context context;
    private Session session;
    private final ActionListener listener;
    private ImageView cancelView;
    private Button quitButton;
    private MaxHeightScrollView scrollView;
    /**
     * When true, dismiss does not send onResult(2). Both button handlers set it before closing,
     * and setClickDismiss lets a caller close the dialog without that result.
     */
    private boolean isClickDismiss;
    /**
     * Starts at 336 and is read and written through the BaseDialog width overrides below.
     */
    private int horizontalWidth;
    /**
     * A fixed offset of 120 passed to the scroll view on every max-height update.
     */
    private final int maxHeightOffset;

    public static final class Factory extends DialogTask {
        private final ActionListener listener;

        public Factory(Session session, ActionListener actionListener) {
            super(session, 0, null, 4, null);
            this.listener = actionListener;
        }

        @Override
        public Dialog createDialog() {
            return buildDialog();
        }

        public LoginAbnormityDialog buildDialog() {
            Context context = getContext();
            // Throws NullPointerException when the task has no context, so the dialog is never
            // built without one.
            Objects.requireNonNull(context);
            return new LoginAbnormityDialog(context, getSession(), this.listener);
        }
    }

    public LoginAbnormityDialog(Context context, Session session, ActionListener actionListener) {
        super(context);
        this.context = context;
        this.session = session;
        this.listener = actionListener;
        this.horizontalWidth = 336;
        this.maxHeightOffset = 120;
    }

    public final void setClickDismiss(boolean clickDismiss) {
        this.isClickDismiss = clickDismiss;
    }

    /**
     * Calls super first, then sends onResult(2) only when neither button handler nor
     * setClickDismiss(true) has marked the close as deliberate.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (!this.isClickDismiss) {
            this.listener.onResult(2);
        }
    }

    @Override
    public int getHorizontalWidth() {
        return this.horizontalWidth;
    }

    /**
     * Makes the window background transparent and sets width to MATCH_PARENT (-1) and height to
     * WRAP_CONTENT (-2) before inflating the layout. The show event is reported here, at creation,
     * not in show.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(this.context.getResources().getDrawable(ResourceUtil.INSTANCE.getColorId(this.context, "game_sdk_transparent", R.color.game_sdk_transparent)));
        }
        Window layoutWindow = getWindow();
        if (layoutWindow != null) {
            layoutWindow.setLayout(-1, -2);
        }
        ResourceUtil resourceUtil = ResourceUtil.INSTANCE;
        setContentView(resourceUtil.getLayoutId(this.context, "gcjoint_sdk_dialog_login_abnormity", R.layout.gcjoint_sdk_dialog_login_abnormity));
        // Neither outside touches nor back presses close the dialog, so it ends only through its
        // buttons or code.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.cancelView = (ImageView) findViewById(resourceUtil.getIdId(this.context, "iv_cancel", R.id.iv_cancel));
        this.quitButton = (Button) findViewById(resourceUtil.getIdId(this.context, "btn_quit", R.id.btn_quit));
        ImageView imageView = this.cancelView;
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    LoginAbnormityDialog.onCancelClick(LoginAbnormityDialog.this, view);
                }
            });
        }
        Button button = this.quitButton;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    LoginAbnormityDialog.onQuitClick(LoginAbnormityDialog.this, view);
                }
            });
        }
        this.scrollView = (MaxHeightScrollView) findViewById(resourceUtil.getIdId(this.context, "scrollview", R.id.scrollview));
        this.session.getTracker().reportShow();
    }

    @Override
    public void onScreenSizeChanged() {
        super.onScreenSizeChanged();
        updateScrollHeight();
    }

    @Override
    public void setHorizontalWidth(int width) {
        this.horizontalWidth = width;
    }

    /**
     * Recomputes the scroll height after super.show. scrollView is only set once onCreate has run,
     * and before that updateScrollHeight does nothing.
     */
    @Override
    public void show() {
        super.show();
        updateScrollHeight();
    }

    /**
     * Passes true when the orientation is 2 (landscape) or the device is a large screen, always
     * with offset 120. For example, a phone in portrait gets (false, 120).
     */
    private final void updateScrollHeight() {
        MaxHeightScrollView maxHeightScrollView = this.scrollView;
        if (maxHeightScrollView != null) {
            maxHeightScrollView.updateMaxHeight(getConfiguration().orientation == 2 || HonorDeviceUtils.INSTANCE.isLargeScreen(), this.maxHeightOffset);
        }
    }

    /**
     * The flag is set before dismiss so that dismiss skips onResult(2). onClose is called only
     * after the dialog has been closed.
     */
    private static final void onCancelClick(LoginAbnormityDialog dialog, View view) {
        dialog.session.getTracker().reportClick("1");
        dialog.isClickDismiss = true;
        dialog.dismiss();
        dialog.listener.onClose();
    }

    /**
     * Closes through dismissImmediately instead of dismiss and then reports onResult(1). The flag
     * is set first in case that path reaches dismiss.
     */
    private static final void onQuitClick(LoginAbnormityDialog dialog, View view) {
        dialog.session.getTracker().reportClick("2");
        dialog.isClickDismiss = true;
        dialog.dismissImmediately();
        dialog.listener.onResult(1);
    }
}
