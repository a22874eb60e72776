/*
 * One cached thread pool for background work and one main-looper Handler for UI work are shared
 * across the app. Both are created once, when the object is first used.
 */
package com.hihonor.gamecenter.gamesdk.sdk.download

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

object MultipleExecutor {
    private const val TAG: String = "MultipleExecutor"
    private var mExecutorService: ExecutorService?
    private var mMainHandler: Handler? = null

    init {
        mExecutorService = Executors.newCachedThreadPool()
        mMainHandler = Handler(Looper.getMainLooper())
    }

    @JvmStatic
    fun runOnUiThread(r: Runnable) {
        // On the main thread the runnable runs at once instead of being queued.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            r.run()
        } else {
            mMainHandler?.post(r)
        }
    }

    fun executeTask(runnable: Runnable) {
        mExecutorService?.execute(runnable)
    }

    fun removeUiCallbacks(r: Runnable) {
        mMainHandler?.removeCallbacks(r)
    }

    fun runOnUiPostAtTime(r: Runnable, uptimeMillis: Long): Boolean {
        // uptimeMillis is on the SystemClock.uptimeMillis base. The result is true only when the
        // Handler accepted the post.
        return mMainHandler?.postAtTime(r, uptimeMillis) == true
    }

    fun runOnUiPostDelayed(r: Runnable, delayMillis: Long): Boolean {
        return mMainHandler?.postDelayed(r, delayMillis) == true
    }

    fun shutdown() {
        mExecutorService?.shutdown()
    }

    fun <T> submitTask(callable: Callable<T>): Future<T> {
        return mExecutorService?.submit(callable) as Future<T>
    }
}
