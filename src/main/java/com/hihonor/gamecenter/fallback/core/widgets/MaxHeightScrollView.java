package com.hihonor.gamecenter.fallback.core.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ScrollView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * ScrollView whose height is capped. It tells its listener when the content scrolls, when the
 * bottom is reached and whether the content can still scroll (the dialogs show a gradient over
 * the buttons while it can).
 */
public class MaxHeightScrollView extends ScrollView {
    /** Margin (dp) kept free above and below a centered dialog. */
    private static final int CENTER_MARGIN_DP = 48;
    /** Part of the screen height a bottom dialog may take. */
    private static final float BOTTOM_HEIGHT_RATIO = 0.8f;

    /** Cap in px; 0 means no cap. */
    private int maxHeight;
    private boolean measureMaxHeight;
    /** Last reported; null until the first layout, which always reports. */
    @Nullable
    private Boolean scrollable;
    @Nullable
    private OnScrollListener onScrollListener;

    public MaxHeightScrollView(@NotNull Context context) {
        super(context);
    }

    public MaxHeightScrollView(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightScrollView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** When true the cap is worked out from the height the window really has, not the screen. */
    public void setMeasureMaxHeight(boolean measureMaxHeight) {
        this.measureMaxHeight = measureMaxHeight;
    }

    public void setOnScrollListener(@Nullable OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    /**
     * Caps the height at what is left of the screen once the rest of the dialog (otherHeightDp)
     * is placed: centered dialogs keep a margin, bottom dialogs take at most 80 % of the screen.
     */
    public void updateMaxHeight(boolean centerLayout, int otherHeightDp) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int available = metrics.heightPixels;
        View root = getRootView();
        if (this.measureMaxHeight && root != null && root != this && root.getHeight() > 0) {
            available = Math.min(available, root.getHeight());
        }
        int other = dp(otherHeightDp);
        int height = centerLayout ? available - dp(CENTER_MARGIN_DP) - other : (int) (available * BOTTOM_HEIGHT_RATIO) - other;
        setMaxHeight(Math.max(height, 0));
    }

    public void adjustMaxHeight(boolean centerLayout, int otherHeightDp) {
        updateMaxHeight(centerLayout, otherHeightDp);
    }

    public void setHeightLimit(boolean centerLayout, int otherHeightDp) {
        updateMaxHeight(centerLayout, otherHeightDp);
    }

    /** Caps the height at maxHeightDp when enabled, else leaves it uncapped. */
    public void setMaxHeightEnabled(boolean enabled, int maxHeightDp) {
        setMaxHeight(enabled ? dp(maxHeightDp) : 0);
    }

    public void configure(boolean enabled, int maxHeightDp) {
        setMaxHeightEnabled(enabled, maxHeightDp);
    }

    private void setMaxHeight(int maxHeight) {
        if (this.maxHeight != maxHeight) {
            this.maxHeight = maxHeight;
            requestLayout();
        }
    }

    private int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.maxHeight > 0) {
            int size = MeasureSpec.getSize(heightMeasureSpec);
            int limit = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? this.maxHeight : Math.min(size, this.maxHeight);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        boolean canScroll = canScrollVertically(1);
        if (this.scrollable == null || canScroll != this.scrollable) {
            this.scrollable = canScroll;
            if (this.onScrollListener != null) {
                this.onScrollListener.onScrollableChanged(canScroll);
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        OnScrollListener listener = this.onScrollListener;
        if (listener == null) {
            return;
        }
        listener.onScrolled(t);
        if (!canScrollVertically(1)) {
            listener.onScrollToBottom();
        }
    }

    /**
     * Scroll events. The dialogs name the three events in several ways; each first method below
     * is the one called, and by default passes the event on to its other names.
     */
    public interface OnScrollListener {

        /** The content scrolled to scrollY. */
        default void onScrolled(int scrollY) {
            onScrollChanged(scrollY);
            onScroll(scrollY);
        }

        default void onScrollChanged(int scrollY) {
        }

        default void onScroll(int scrollY) {
        }

        /** The bottom of the content was reached. */
        default void onScrollToBottom() {
            onScrollEnd();
            onScrollEnded();
        }

        default void onScrollEnd() {
        }

        default void onScrollEnded() {
        }

        /** Whether the content can still scroll down changed. */
        default void onScrollableChanged(boolean scrollable) {
            onScrollChanged(scrollable);
            onScrollVisibilityChanged(scrollable);
            onScrollEdgeChanged(scrollable);
            onGradationChanged(scrollable);
            onScrollStateChanged(scrollable);
        }

        default void onScrollChanged(boolean scrollable) {
        }

        default void onScrollVisibilityChanged(boolean scrollable) {
        }

        default void onScrollEdgeChanged(boolean scrollable) {
        }

        default void onGradationChanged(boolean scrollable) {
        }

        default void onScrollStateChanged(boolean scrollable) {
        }
    }

    /** Same as OnScrollListener. */
    public interface ScrollListener extends OnScrollListener {
    }
}
