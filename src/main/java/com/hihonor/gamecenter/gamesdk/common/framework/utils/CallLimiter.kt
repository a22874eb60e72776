/*
 * Limits how often a caller may launch. tryLaunch prunes stamps older than windowMillis, refuses
 * once maxCalls accepted stamps remain, and then keeps refusing for banDurationMillis after the
 * last refusal that found the window full. The ban fields are cleared only by the next accepted
 * call.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.utils

import android.os.SystemClock
import com.hihonor.gamecenter.gamesdk.common.framework.utils.log.GcipcLogger

class CallLimiter(
    private val windowMillis: Int = 2000,
    private val maxCalls: Int = 5,
    private val banDurationMillis: Int = 30000,
) {

    // 时间戳队列，记录时间窗口内的调用
    @Volatile
    private var callTimestamps = mutableListOf<Long>()

    // 是否在禁止状态
    @Volatile
    private var banned: Boolean = false

    // 被禁时间，考虑中途可能有新调用
    @Volatile
    private var bannedAt: Long = 0

    /**
     * 去除时间窗口以前的数据
     */
    private fun pruneExpiredCalls() {
        try {
            // Stamps use the uptime clock, so time in deep sleep does not count toward the window.
            val expiredTime: Long = SystemClock.uptimeMillis() - windowMillis
            val calls = mutableListOf<Long>()
            calls.addAll(callTimestamps)
            val iterator = calls.iterator()
            while (iterator.hasNext()) {
                val timestamp = iterator.next()
                // Stamps are appended in time order, so the first one still inside the window ends
                // the scan.
                if (timestamp >= expiredTime) {
                    break
                }
                iterator.remove()
                GcipcLogger.debug(
                    TAG,
                    "remove:$timestamp"
                )
            }
            callTimestamps = calls
        } catch (throwable: Throwable) {
            GcipcLogger.debug(TAG, "new")
            callTimestamps = mutableListOf()
        }
    }

    /**
     * 是否可以调用
     */
    @Synchronized
    fun tryLaunch(): Boolean {
        pruneExpiredCalls()
        // 时间窗口内达到最大可调用次数
        if (callTimestamps.size >= maxCalls) {
            GcipcLogger.info(TAG, "can not launch")
            // 记录最后一次被禁的时间，因为需要考虑中途被禁时，还可能有新调用进来的情况
            bannedAt = SystemClock.uptimeMillis()
            banned = true
            return false
        }
        // Refused calls add no stamp, so the window empties and this ban check takes over. With
        // the defaults, accepted calls at 0–400 ms and a refusal at 500 set bannedAt=500. A call
        // at 2500 then finds an empty window yet is refused, and a call at 30600 passes.
        val currentTime: Long = SystemClock.uptimeMillis()
        // 在禁止状态,且从被禁开始到当前时间不超过被禁的时间，这里考虑中途被禁时，还可能有新调用进来的情况
        if (banned && (currentTime - bannedAt) < banDurationMillis) {
            GcipcLogger.info(TAG, "can not launch,banned duration")
            return false
        }
        // 重置有关禁止的标记
        banned = false
        bannedAt = 0
        callTimestamps.add(currentTime)
        return true
    }

    companion object {
        private const val TAG: String = "LimitCall"
    }

}
