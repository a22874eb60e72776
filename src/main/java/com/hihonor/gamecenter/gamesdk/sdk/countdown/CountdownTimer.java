/*
 * Runs one countdown at a time and shows the addiction dialog when it runs out. startCountdown
 * cancels any controller already held in the static currentTimer, then builds, starts and stores a
 * new one that ticks every second. Each tick only logs the whole seconds left. On finish,
 * CountdownFinishListener shows the dialog through ApiManager, then cancels and clears the shared
 * currentTimer. The nested listeners reach that field only through the static getCurrentTimer and
 * setCurrentTimer accessors.
 */
package com.hihonor.gamecenter.gamesdk.sdk.countdown;

import com.hihonor.gamecenter.gamesdk.sdk.ApiManager;
import com.hihonor.gamecenter.gamesdk.sdk.AppContextProvider;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gamesdk.sdk.security.CountdownController;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CountdownTimer {
    @NotNull
    public static final CountdownTimer instance = new CountdownTimer();
    private static final String tag = CountdownTimer.class.getSimpleName();
    @Nullable
    private static CountdownController currentTimer = null;

    private CountdownTimer() {
    }

    /**
     * countDownTime is in seconds and is scaled by 1000 because the controller works in
     * milliseconds, e.g. 90 becomes a total of 90000 ms with a 1000 ms interval.
     */
    public final void startCountdown(long countDownTime) {
        SDKLog log = SDKLog.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(tag, "TAG");
        log.d(tag, Intrinsics.stringPlus("countDownTime is time =", Long.valueOf(countDownTime)));
        // Cancelling the previous controller first means only one countdown can reach its finish
        // callback; otherwise a restart could show the dialog twice.
        CountdownController countdownController = currentTimer;
        if (countdownController != null) {
            countdownController.cancel();
        }
        currentTimer = new CountdownController().setTotalMillis(
                countDownTime * 1000).setIntervalMillis(1000L).setTickCallback(new CountdownTickListener())
                .setFinishCallback(new CountdownFinishListener()).start();
    }

    public static final class CountdownTickListener implements CountdownController.TickCallback {
        @Override // com.hihonor.gamecenter.gamesdk.sdk.security.CountdownController.TickCallback
        public void onTick2(long millisUntilFinished) {
            SDKLog log = SDKLog.INSTANCE;
            String tag2 = CountdownTimer.getTag();
            Intrinsics.checkNotNullExpressionValue(tag2, "TAG");
            // Integer division truncates, so 4500 ms left is logged as 4.
            log.d(tag2, ">>>>>>==" + (millisUntilFinished / 1000));
        }
    }

    public static final class CountdownFinishListener implements CountdownController.FinishCallback {
        @Override // com.hihonor.gamecenter.gamesdk.sdk.security.CountdownController.FinishCallback
        public void onFinish2() {
            SDKLog log = SDKLog.INSTANCE;
            String tag2 = CountdownTimer.getTag();
            Intrinsics.checkNotNullExpressionValue(tag2, "TAG");
            log.i(tag2, "time Finish");
            ApiManager.instance.showAddictionDialog(AppContextProvider.INSTANCE.getSAppContext());
            // Clearing the slot after finishing lets the next startCountdown find null and skip
            // its cancel.
            CountdownController timer = CountdownTimer.getCurrentTimer();
            if (timer != null) {
                timer.cancel();
            }
            CountdownTimer.setCurrentTimer(null);
        }
    }

    public static final String getTag() {
        return tag;
    }

    public static final CountdownController getCurrentTimer() {
        return currentTimer;
    }

    public static final void setCurrentTimer(@Nullable CountdownController countdownController) {
        currentTimer = countdownController;
    }
}
