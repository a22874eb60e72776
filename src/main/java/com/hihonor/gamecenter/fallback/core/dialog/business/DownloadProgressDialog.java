/*
 * Shows a non-cancelable dialog with a progress bar, a formatted progress text, and an optional
 * title and cancel button; the nested Factory builds it as a DialogTask. Callers push values
 * through updateProgress and setMessageText and register a DialogClickListener. That listener gets
 * onCancel when the cancel button is tapped and onDismiss when the dialog is closed any other way.
 * The isClickDismiss flag, shared by the cancel click, dismissDelayed and dismiss, decides which
 * of the two applies: once it is set, dismiss stops reporting onDismiss.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CancellationSignal;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hihonor.gamecenter.fallback.core.AppContextHolder;
import com.hihonor.gamecenter.fallback.core.dialog.Dialog;
import com.hihonor.gamecenter.fallback.core.dialog.DialogTask;
import com.hihonor.gamecenter.fallback.core.dialog.business.union.BaseDialog;
import com.hihonor.gamecenter.fallback.core.dialog.callback.DialogClickListener;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.fallback.core.utils.AppExecutors;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil;

import java.util.Arrays;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

@SuppressLint("UseCompatLoadingForDrawables")
public final class DownloadProgressDialog extends BaseDialog {
    private final String tag;
    private TextView messageView;
    private TextView progressView;
    private Button cancelButton;
    private ProgressBar progressBar;
    private TextView titleView;
    /**
     * When true, dismiss skips onDismiss, so a deliberate close is not also reported as a plain
     * dismissal. It is set by the cancel click and by dismissDelayed and is never reset, so it
     * stays true for the rest of this instance's life.
     */
    private boolean isClickDismiss;
    /**
     * Can be null, and every use checks for that first. It is assigned only through
     * setCancelListener after construction, so a cancel tap before then is logged but reported to
     * no one.
     */
    private DialogClickListener cancelListener;

    public DownloadProgressDialog(Context context, boolean hideCancel, boolean showTitle) {
        super(context);
        this.tag = "DPDialog";
        ResourceUtil resourceUtil = ResourceUtil.INSTANCE;
        // The content view must be set before the findViewById calls below, or they would find
        // nothing. Each id is resolved by name through ResourceUtil, with the R constant as the
        // fallback.
        setContentView(resourceUtil.getLayoutId(context, "gcjoint_sdk_dialog_download_progress", R.layout.gcjoint_sdk_dialog_download_progress));
        // Back presses do not close the dialog, so the only ways out are the cancel button,
        // dismiss, or dismissDelayed.
        setCancelable(false);
        this.messageView = (TextView) findViewById(resourceUtil.getIdId(context, "tv_message", R.id.tv_message));
        this.progressView = (TextView) findViewById(resourceUtil.getIdId(context, "tv_progress", R.id.tv_progress));
        this.cancelButton = (Button) findViewById(resourceUtil.getIdId(context, "tv_cancel", R.id.tv_cancel));
        this.progressBar = (ProgressBar) findViewById(resourceUtil.getIdId(context, "progress_bar", R.id.progress_bar));
        this.titleView = (TextView) findViewById(resourceUtil.getIdId(context, "game_sdk_hwdialogpattern_title", R.id.game_sdk_hwdialogpattern_title));
        // The cancel button is fetched again as a plain TextView, and its visibility and click
        // handling go through this reference, not through cancelButton.
        View view = findViewById(resourceUtil.getIdId(context, "tv_cancel", R.id.tv_cancel));
        TextView cancelView = (TextView) view;
        if (showTitle) {
            TextView title = this.titleView;
            if (title != null) {
                // 0 is View.VISIBLE and 8 is View.GONE, so a hidden title takes up no space.
                title.setVisibility(0);
            }
            TextView titleText = this.titleView;
            if (titleText != null) {
                ResourceUtil stringResourceUtil = ResourceUtil.INSTANCE;
                AppContextHolder appContextProvider = AppContextHolder.INSTANCE;
                titleText.setText(stringResourceUtil.getStringId(appContextProvider.getAppContext(), "game_sdk_service_apk_install", R.string.game_sdk_service_apk_install));
            }
        } else {
            TextView title = this.titleView;
            if (title != null) {
                title.setVisibility(8);
            }
        }
        // When the button is hidden it gets no click listener, so onCancel can never fire for this
        // dialog.
        if (hideCancel) {
            cancelView.setVisibility(8);
        } else {
            cancelView.setVisibility(0);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View clickedView) {
                    DownloadProgressDialog.onCancelClick(DownloadProgressDialog.this, clickedView);
                }
            });
        }
    }

    /**
     * Sets isClickDismiss before notifying the listener, so if the listener dismisses the dialog,
     * dismiss does not also send onDismiss. The method does not close the dialog itself; that is
     * left to the listener.
     */
    private static final void onCancelClick(DownloadProgressDialog dialog, View view) {
        SDKLog.INSTANCE.i(dialog.tag, "ProgressDialog cancel click cancelListener =" + dialog.cancelListener);
        dialog.isClickDismiss = true;
        DialogClickListener dialogClickListener = dialog.cancelListener;
        if (dialogClickListener != null) {
            dialogClickListener.onCancel();
        }
    }

    /**
     * Fills the app's "game_sdk_progress" format string with progress as its only argument and
     * sets the same value on the bar. The value is not clamped, so the bar's max from the layout
     * decides how it is drawn. It returns this for chaining, for example
     * updateProgress(40).setMessageText(id).
     */
    public final DownloadProgressDialog updateProgress(int progress) {
        TextView textView = this.progressView;
        if (textView != null) {
            AppContextHolder appContextProvider = AppContextHolder.INSTANCE;
            String format = String.format(appContextProvider.getAppContext().getString(ResourceUtil.INSTANCE.getStringId(appContextProvider.getAppContext(), "game_sdk_progress", R.string.game_sdk_progress)), Arrays.copyOf(new Object[]{Integer.valueOf(progress)}, 1));
            textView.setText(format);
        }
        ProgressBar bar = this.progressBar;
        if (bar != null) {
            bar.setProgress(progress);
        }
        return this;
    }

    /**
     * Calls super first, then reports onDismiss only when the close did not come from the cancel
     * button or dismissDelayed.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        SDKLog.INSTANCE.i(this.tag, "isClickDismiss -> " + this.isClickDismiss);
        if (!this.isClickDismiss) {
            DialogClickListener dialogClickListener = this.cancelListener;
            if (dialogClickListener != null) {
                dialogClickListener.onDismiss();
            }
        }
    }

    /**
     * Looks up resId in the application context's resources, not the dialog's, and returns this
     * for chaining.
     */
    public final DownloadProgressDialog setMessageText(int resId) {
        TextView textView = this.messageView;
        if (textView != null) {
            textView.setText(AppContextHolder.INSTANCE.getAppContext().getResources().getText(resId));
        }
        return this;
    }

    public final void setCancelListener(DialogClickListener dialogClickListener) {
        this.cancelListener = dialogClickListener;
    }

    public final void dismissDelayed(long delay) {
        dismissDelayed(delay, null);
    }

    /**
     * Sets isClickDismiss at once rather than when the posted task runs, so any dismiss during the
     * wait also skips onDismiss. The optional callback runs just before the dialog closes.
     */
    public final void dismissDelayed(long delay, CancellationSignal.OnCancelListener onCancelListener) {
        SDKLog.INSTANCE.i(this.tag, "dpd dismiss");
        this.isClickDismiss = true;
        AppExecutors.INSTANCE.postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                DownloadProgressDialog.onDelayedDismiss(onCancelListener, DownloadProgressDialog.this);
            }
        }, delay);
    }

    /**
     * Calls onCancelListener before dismiss, so the callback still sees the dialog open.
     */
    private static final void onDelayedDismiss(CancellationSignal.OnCancelListener onCancelListener, DownloadProgressDialog dialog) {
        if (onCancelListener != null) {
            onCancelListener.onCancel();
        }
        dialog.dismiss();
    }

    /**
     * Holds the two layout flags and passes them to the DownloadProgressDialog constructor, with 0
     * and initBlock going to DialogTask.
     */
    public static final class Factory extends DialogTask {
        private final boolean hideCancel;
        private final boolean showTitle;

        public Factory(Session session, boolean hideCancel, boolean showTitle, Function0<Unit> initBlock) {
            super(session, 0, initBlock);
            this.hideCancel = hideCancel;
            this.showTitle = showTitle;
        }

        @Override
        public Dialog createDialog() {
            return buildDialog();
        }

        public DownloadProgressDialog buildDialog() {
            Context context = getContext();
            // Throws NullPointerException when the task has no context, so no dialog is ever built
            // without one.
            Objects.requireNonNull(context);
            return new DownloadProgressDialog(context, this.hideCancel, this.showTitle);
        }
    }
}
