/*
 * Holds shared places to run work: a main-thread Handler, an unbounded cached pool and a
 * four-thread fixed pool, each created once when the object is first loaded.
 */
package com.hihonor.gamecenter.fallback.core.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

object AppExecutors {
    @JvmField
    val instance = this

    private var mainHandler: Handler? = Handler(Looper.getMainLooper())
    private var cachedPool: ExecutorService? = Executors.newCachedThreadPool()
    private var fixedPool: ExecutorService? = Executors.newFixedThreadPool(4)

    @JvmStatic
    fun runOnMainThread(r: Runnable) {
        // Already on the main thread, the runnable runs inline and finishes before this returns,
        // instead of being queued behind pending messages.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            r.run()
            return
        }
        mainHandler?.post(r)
    }

    fun runOnCachedPool(runnable: Runnable) {
        cachedPool?.execute(runnable)
    }

    fun runOnFixedPool(runnable: Runnable) {
        fixedPool?.execute(runnable)
    }

    fun <T> submitTask(callable: Callable<T>): Future<T> {
        val future = cachedPool?.submit(callable)

        // A Future is missing only when the cached pool is null; that case throws instead of
        // returning null.
        return future ?: throw NullPointerException("null cannot be cast to non-null type java.util.concurrent.Future<T of com.hihonor.gamecenter.fallback.core.utils.MultipleExecutor.submitTask>")
    }

    fun postDelayed(r: Runnable, l: Long): Boolean {
        // Gives false both when posting fails and when no handler is held.
        return mainHandler?.postDelayed(r, l) ?: false
    }
}
