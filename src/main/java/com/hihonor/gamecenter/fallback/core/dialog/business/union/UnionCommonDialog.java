/*
 * Shows a non-cancelable dialog built from a builder's optional title, optional message, confirm
 * button text and close-icon flag. The builder needs a click listener before it creates the
 * factory task; that task later constructs the dialog with its context and session. Button clicks
 * and dismissal report to the listener, and a shared flag keeps onDismiss from firing after a
 * button was used or more than once. Each show and each screen-size change recomputes the message
 * scroll view's maximum height.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business.union;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.gamecenter.fallback.core.dialog.Dialog;
import com.hihonor.gamecenter.fallback.core.dialog.DialogTask;
import com.hihonor.gamecenter.fallback.core.dialog.callback.DialogClickListener;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.fallback.core.utils.HonorDeviceUtils;
import com.hihonor.gamecenter.fallback.core.widgets.MaxHeightScrollView;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.Nullable;

/**
 * <p>
 *     通用弹窗：可选标题、消息、确认按钮和可选的关闭按钮
 * </p>
 */
public final class UnionCommonDialog extends BaseDialog {



    /**
     * Set by either button or the first dismiss; once true, dismiss() stops calling onDismiss, so
     * the listener gets onDismiss only for a dismissal not preceded by a button click.
     */
    private boolean dismissNotified;

    @NotNull
    private Context context;

    @NotNull
    private DialogClickListener listener;

    @NotNull
    private final Session session;

    /**
     * Starts at 336 and is replaced by setHorizontalWidth.
     */
    private int horizontalWidth = 336;

    /**
     * Passed unchanged to MaxHeightScrollView.configure on every height update.
     */
    private final int maxHeight = 120;

    public UnionCommonDialog(
            @NotNull Context mContext,
            @NotNull Session session,
            @NotNull DialogClickListener clickListener,
            @NotNull UnionCommonDialogBuilder builder
    ) {
        super(mContext);
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(session, "session");
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        Intrinsics.checkNotNullParameter(builder, "builder");
        context = mContext;
        this.session = session;
        listener = clickListener;
        ResourceUtil resourceUtil = ResourceUtil.INSTANCE;
        // The window can be null, in which case the transparent background is simply not applied.
        Window window = getWindow();
        if (window != null) {
            Resources resources = context.getResources();
            // 背景设为透明
            window.setBackgroundDrawable(resources.getDrawable(
                    resourceUtil.getColorId(context,
                            "game_sdk_transparent",
                            R.color.game_sdk_transparent
                    )
            ));
        }
        // Content must be set before the findViewById calls below, otherwise those lookups find
        // nothing.
        setContentView(resourceUtil.getLayoutId(context,
                "gcjoint_sdk_dialog_union_common",
                R.layout.gcjoint_sdk_dialog_union_common
        ));
        // Back key and outside taps do not close the dialog; it closes only through the buttons or
        // an explicit dismiss.
        setCancelable(false);

        View titleLayout = findViewById(resourceUtil.getIdId(context, "layout_title", R.id.layout_title));
        View title = findViewById(
                resourceUtil.getIdId(context,
                        "game_sdk_hwdialogpattern_title",
                        R.id.game_sdk_hwdialogpattern_title
                ));
        // Casts assume the layout's view types; a mismatched view throws ClassCastException.
        TextView titleView = (TextView) title;
        View cancel = findViewById(resourceUtil.getIdId(context, "iv_cancel", R.id.iv_cancel));
        ImageView cancelView = (ImageView) cancel;
        View message = findViewById(resourceUtil.getIdId(context, "tv_message", R.id.tv_message));
        TextView messageView = (TextView) message;
        View button = findViewById(
                resourceUtil.getIdId(context,
                        "btn_single_confirm",
                        R.id.btn_single_confirm
                ));
        Button buttonView = (Button) button;

        // A null or empty title hides the whole title layout, not only the text.
        if (TextUtils.isEmpty(builder.getTitle())) {
            titleLayout.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
            titleView.setText(builder.getTitle());
        }

        if (TextUtils.isEmpty(builder.getMessage())) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(builder.getMessage());
            // Without a title the message gets the large dialog padding on top so it is not flush
            // with the edge; with a title the top padding is 0. If resources are null, top stays
            // null and padding is left untouched.
            Integer top = null;
            if (TextUtils.isEmpty(builder.getTitle())) {
                Resources res = context.getResources();
                if (res != null) {
                    top = (int) res.getDimension(
                            resourceUtil.getDimenId(
                                    context,
                                    "game_sdk_dialog_padding_large",
                                    R.dimen.game_sdk_dialog_padding_large));
                }
            } else {
                top = 0;
            }
            if (top != null) {
                messageView.setPadding(0, top, 0, 0);
            }
        }

        buttonView.setText(builder.getButtonText());
        // Confirm does not dismiss on its own; the dialog is handed to onConfirm so the listener
        // can close it, and the flag is set first so that later dismiss does not also report
        // onDismiss.
        buttonView.setOnClickListener(v -> {
            dismissNotified = true;
            listener.onConfirm(this);
        });

        // Only Boolean.TRUE hides the close icon; false, the default, and null both show it.
        if (Intrinsics.areEqual(builder.getCancelable(), true)) {
            cancelView.setVisibility(View.GONE);
        } else {
            cancelView.setVisibility(View.VISIBLE);
            // Flag is set before dismiss() so this path reports onCancel only, never onDismiss as
            // well.
            cancelView.setOnClickListener(v -> {
                dismissNotified = true;
                listener.onCancel();
                dismiss();
            });
        }
    }

    @Override
    public void dismiss() {
        // Window is closed first, then the listener is told, at most once.
        super.dismiss();
        if (!dismissNotified) {
            dismissNotified = true;
            listener.onDismiss();
        }
    }

    @Override
    public int getHorizontalWidth() {
        return horizontalWidth;
    }

    @Override
    public void onScreenSizeChanged() {
        super.onScreenSizeChanged();
        // Orientation may have changed, so the height limit is recomputed.
        updateScrollViewHeight();
    }

    @Override
    public void setHorizontalWidth(int horizontalWidth) {
        this.horizontalWidth = horizontalWidth;
    }

    /**
     * 重写 show 方法，在每次显示时更新最大高度。
     */
    @Override
    public void show() {
        super.show();
        // Runs after super.show() so the content view exists when the scroll view is looked up.
        updateScrollViewHeight();
    }

    /**
     * 更新 ScrollView 的最大高度。
     */
    private void updateScrollViewHeight() {
        MaxHeightScrollView scrollView = findViewById(
                ResourceUtil.INSTANCE.getIdId(
                        context,
                        "scrollview",
                        R.id.scrollview));
        // The layout may lack the scroll view; nothing is configured then.
        if (scrollView != null) {
            boolean isLandscape = getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            // Landscape, or a device HonorDeviceUtils reports as a compatible fold, turns the flag
            // on; maxHeight is passed either way.
            scrollView.configure(isLandscape || HonorDeviceUtils.INSTANCE.isCompatibleFoldDevice(), this.maxHeight);
        }
    }

    // 对话框工厂类
    public static final class UnionDialogFactory extends DialogTask {
        @NotNull
        private final UnionCommonDialogBuilder builder;
        @NotNull
        private DialogClickListener listener;

        public UnionDialogFactory(
                @NotNull Session session,
                @NotNull DialogClickListener clickListener,
                @NotNull UnionCommonDialogBuilder builder) {
            super(
                    session,
                    0,
                    null,
                    4,
                    null
            );
            Intrinsics.checkNotNullParameter(session, "session");
            Intrinsics.checkNotNullParameter(clickListener, "clickListener");
            Intrinsics.checkNotNullParameter(builder, "builder");
            listener = clickListener;
            this.builder = builder;
        }

        @Override
        public Dialog createDialog() {
            // Each call builds a new dialog instance from the current builder state.
            return build();
        }

        @NotNull
        public UnionCommonDialog build() {
            Context context = getContext();
            // Throws if the task has no context yet, so build needs the context to be available.
            Intrinsics.checkNotNull(context);
            Session session = getSession();
            DialogClickListener dialogClickListener = listener;
            UnionCommonDialogBuilder unionCommonDialogBuilder = builder;
            return new UnionCommonDialog(context, session, dialogClickListener, unionCommonDialogBuilder);
        }
    }

    // 对话框构建器类
    public static final class UnionCommonDialogBuilder {
        @Nullable
        private Boolean cancelable = Boolean.FALSE;
        @Nullable
        private String title;
        @Nullable
        private String message;
        @Nullable
        private String buttonText;
        @NotNull
        private final Context context;
        @NotNull
        private final Session session;
        /**
         * Late-initialised: reading it through getCommonClickListener before a setter has run
         * throws.
         */
        public DialogClickListener commonClickListener;

        public UnionCommonDialogBuilder(
                @NotNull Context context,
                @NotNull Session session
        ) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(session, "session");
            this.context = context;
            this.session = session;
        }

        @Nullable
        public final Boolean getCancelable() {
            return cancelable;
        }

        @Nullable
        public final String getTitle() {
            return title;
        }

        @Nullable
        public final String getMessage() {
            return message;
        }

        @Nullable
        public final String getButtonText() {
            return buttonText;
        }

        @NotNull
        public final DialogClickListener getCommonClickListener() {
            DialogClickListener dialogClickListener = commonClickListener;
            if (dialogClickListener != null) {
                return dialogClickListener;
            }
            // Always throws, so the null return after it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("commonClickListener");
            return null;
        }

        @NotNull
        public final DialogTask<UnionCommonDialog> createDialogBuilder() {
            // Call setClickListener first or this throws. The factory keeps this builder by
            // reference, so changes made before the dialog is built still take effect.
            return new UnionDialogFactory(session, getCommonClickListener(), this);
        }

        public final void setCommonClickListener(@NotNull DialogClickListener commonClickListener) {
            Intrinsics.checkNotNullParameter(commonClickListener, "<set-?>");
            this.commonClickListener = commonClickListener;
        }

        @NotNull
        public final UnionCommonDialogBuilder setCancelable2(
                @Nullable Boolean cancelable
        ) {
            this.cancelable = cancelable;
            return this;
        }

        @NotNull
        public final UnionCommonDialogBuilder setClickListener(
                @NotNull DialogClickListener listener) {
            Intrinsics.checkNotNullParameter(listener, "listener");
            setCommonClickListener(listener);
            return this;
        }

        @NotNull
        public final UnionCommonDialogBuilder setTitle(
                int titleRes) {
            // Resolved immediately with the builder's context, so the text is fixed at call time.
            title = context.getResources().getString(titleRes);
            return this;
        }

        @NotNull
        public final UnionCommonDialogBuilder setMessage(
                int messageRes) {
            // Resolved at call time, replacing any message set earlier by either overload.
            message = context.getResources().getString(messageRes);
            return this;
        }

        @NotNull
        public final UnionCommonDialogBuilder setMessage(
                @NotNull String messageString
        ) {
            Intrinsics.checkNotNullParameter(messageString, "messageStr");
            message = messageString;
            return this;
        }

        @NotNull
        public final UnionCommonDialogBuilder setButtonText(
                @Nullable Integer res) {
            // A null id leaves buttonText unchanged, null unless set earlier, so the button then
            // shows no label.
            if (res != null) {
                buttonText = (String) context.getResources().getText(res);
            }
            return this;
        }
    }
}
