package com.hihonor.gamecenter.gamesdk.sdk.fallback.cooldown

import com.hihonor.gamecenter.gamesdk.sdk.AppContextProvider
import com.hihonor.gamecenter.gamesdk.sdk.fallback.FallbackApiManager
import com.hihonor.gamecenter.gamesdk.sdk.security.CountdownController

/**
 * The fallback path's anti-addiction countdown: at most one runs; when it ends the in-process core is
 * asked for the game-over dialog.
 */
object CooldownManager {
    private var timer: CountdownController? = null

    fun start(seconds: Long) {
        timer?.cancel()
        timer = CountdownController().setTotalMillis(seconds * 1000).setIntervalMillis(1000L)
            .setFinishCallback(object : CountdownController.FinishCallback {
                override fun onFinish2() {
                    timer = null
                    FallbackApiManager.showGameOverDialog(AppContextProvider.sAppContext)
                }
            }).start()
    }
}
