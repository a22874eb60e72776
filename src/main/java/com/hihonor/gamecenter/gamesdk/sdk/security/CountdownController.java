/*
 * Wraps an Android CountDownTimer behind chainable setters that store the total time, the tick
 * interval and the callbacks. createTimer copies these settings into a new CallbackTimer, which
 * forwards each tick and the finish to the stored callbacks. start builds a timer only when none
 * exists yet, so settings changed after the first start take effect only after an explicit
 * createTimer call.
 */
package com.hihonor.gamecenter.gamesdk.sdk.security;

import android.os.CountDownTimer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CountdownController {
    @NotNull
    public static final Companion Companion = new Companion();

    @Nullable
    private CallbackTimer timer;
    private long totalMillis;
    /**
     * Defaults to one tick per second. totalMillis defaults to 0, and a CountDownTimer with no
     * time left calls onFinish as soon as it starts.
     */
    private long intervalMillis = 1_000L;
    @Nullable
    private TickCallback tickCallback;
    @Nullable
    private CountdownController.FinishCallback finishCallback;

    public interface TickCallback {
        void onTick2(long millisUntilFinished);
    }

    public interface FinishCallback {
        void onFinish2();
    }

    public static final class CallbackTimer extends CountDownTimer {

        @Nullable
        private TickCallback tickCallback;
        @Nullable
        private CountdownController.FinishCallback finishCallback;

        public CallbackTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (tickCallback != null) {
                if (tickCallback != null) {
                    tickCallback.onTick2(millisUntilFinished);
                }
            }
        }

        @Override
        public void onFinish() {
            if (finishCallback != null) {
                if (finishCallback != null) {
                    finishCallback.onFinish2();
                }
            }
        }

        public final void setTickCallback(@Nullable TickCallback tickCallback) {
            this.tickCallback = tickCallback;
        }

        public final void setFinishCallback(@Nullable CountdownController.FinishCallback finishCallback) {
            this.finishCallback = finishCallback;
        }
    }

    @NotNull
    public final CountdownController setFinishCallback(@Nullable CountdownController.FinishCallback finishCallback) {
        this.finishCallback = finishCallback;
        return this;
    }

    @NotNull
    public final CountdownController setTickCallback(@Nullable TickCallback tickCallback) {
        this.tickCallback = tickCallback;
        return this;
    }

    @NotNull
    public final CountdownController setTotalMillis(long totalMillis) {
        this.totalMillis = totalMillis;
        return this;
    }

    @NotNull
    public final CountdownController setIntervalMillis(long intervalMillis) {
        this.intervalMillis = intervalMillis;
        return this;
    }

    /**
     * Stops the timer but keeps it, so a later start runs it again from the full total.
     */
    public final void cancel() {
        if (timer != null) {
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    @NotNull
    public final CountdownController start() {
        if (timer == null) {
            createTimer();
        }
        if (timer != null) timer.start();
        return this;
    }

    public final void createTimer() {
        if (timer != null) {
            if (timer != null) {
                timer.cancel();
            }
            timer = null;
        }
        // A zero or negative interval is raised by 1000 ms, so 0 becomes 1000 and -200 becomes
        // 800.
        if (intervalMillis <= 0L) {
            intervalMillis += 1000L;
        }
        timer = new CallbackTimer(totalMillis, intervalMillis);
        // The callbacks are copied at this point; setting new ones on the controller later does
        // not reach this timer.
        timer.setTickCallback(tickCallback);
        timer.setFinishCallback(finishCallback);
    }

    /**
     * Holds no members and is used only through the Companion field.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
