/*
 * Waits for two device identifiers before it starts reporting initialisation. For each identifier
 * not yet finished, initialize launches a pool task. Each task retries up to the limit, stores any
 * value it obtains in IdentifierCache, and then marks its flag through onOaComplete or
 * onUdComplete. Both paths call tryStartInit, which fires onReady once both flags are set and, if
 * enabled, runs ReporterInitializer on another pool task.
 */
package com.hihonor.gamecenter.fallback.core.report

import com.hihonor.ads.identifier.AdvertisingIdClient
import com.hihonor.gamecenter.fallback.core.AppContextHolder
import com.hihonor.gamecenter.fallback.core.language.DeviceInfo
import com.hihonor.gamecenter.fallback.core.utils.AppExecutors
import com.hihonor.gamecenter.fallback.core.utils.DeviceInfo as IdentifierCache
import com.hihonor.gamecenter.fallback.core.utils.ReflectionHelper
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog
import java.io.IOException

object FallbackReporter {
    @Volatile private var oaFinished = false
    @Volatile private var udFinished = false

    private var initEnabled = true
    private var listener: InitCallback? = null
    @Volatile private var initStarted = false

    /**
     * Each fetch increments its counter first. With maxRetryCount 3, a source that keeps failing
     * is tried three times, and completion is then signalled with nothing cached.
     */
    private var oaRetryCount = 0
    private var udRetryCount = 0
    private const val maxRetryCount = 3

    fun initialize(enabled: Boolean, callback: InitCallback?) {
        initEnabled = enabled
        listener = callback

        SDKLog.d("FReporter", "oa finish:${oaFinished}")
        // Finished flags skip the fetch on later calls, while the enabled flag and the callback
        // are overwritten each time.
        if (!oaFinished) {
            AppExecutors.instance.runOnCachedPool { fetchOaIdTask() }
        }

        if (!udFinished) {
            AppExecutors.instance.runOnCachedPool { fetchUdidTask() }
        }

        tryStartInit()
    }

    private fun fetchOaIdTask() = fetchOaId()
    private fun fetchUdidTask() = fetchUdid()

    private fun fetchOaId() {
        try {
            oaRetryCount++
            val info = AdvertisingIdClient.getAdvertisingIdInfo(AppContextHolder.getAppContext())
            SDKLog.d("FReporter", "get id hrRetryCount=${oaRetryCount}")
            if (info != null && !info.id.isNullOrEmpty()) {
                IdentifierCache.INSTANCE.setOaidCache(info.id)
                onOaComplete()
            } else {
                retryOaFetch()
            }
        } catch (e: IOException) {
            SDKLog.i("FReporter", "od getAdvertisingIdInfo Exception: $e")
            retryOaFetch()
        }
    }

    private fun fetchUdid() {
        // If the brand check fails, an empty string is stored and the fetch completes at once,
        // without reflection.
        if (!DeviceInfo.isHonorBrand()) {
            IdentifierCache.INSTANCE.setUdidCache("")
            onUdComplete()
        } else {
            try {
                udRetryCount++
                val method = ReflectionHelper.findMethod(ReflectionHelper.loadClass("com.hihonor.android.os.Build"), "getUDID")
                // The method is invoked with a null receiver, as a static call. A null or
                // non-String result makes the cast throw; that exception is caught and retried
                // like an empty value.
                val udid = ReflectionHelper.invokeMethod(method,null) as String
                if (udid.isNotEmpty()) {
                    IdentifierCache.INSTANCE.setUdidCache(udid)
                    onUdComplete()
                } else {
                    retryUdFetch()
                }
            } catch (e: Exception) {
                SDKLog.d("FReporter", "get ud exception message=$e")
                retryUdFetch()
            }
        }
    }

    private fun retryOaFetch() {
        SDKLog.d("FReporter", "retryHr hrRetryCount=${oaRetryCount}")
        // Retries run at once, recursively on the same pool thread, with no delay.
        if (oaRetryCount >= maxRetryCount) onOaComplete() else fetchOaId()
    }

    private fun retryUdFetch() {
        SDKLog.d("FReporter", "retry ud RetryCount=${udRetryCount}")
        if (udRetryCount >= maxRetryCount) onUdComplete() else fetchUdid()
    }

    fun onUdComplete() {
        SDKLog.d("FReporter", "init ud complete")
        udFinished = true
        tryStartInit()
    }

    fun onOaComplete() {
        SDKLog.d("FReporter", "init oa complete")
        oaFinished = true
        tryStartInit()
    }

    /**
     * Synchronized so that only one of two fetch threads finishing together passes the initStarted
     * check. onReady therefore runs once, on the thread that finished last, and a callback passed
     * to a later initialize call is never invoked.
     */
    @Synchronized
    private fun tryStartInit() {
        SDKLog.d("FReporter", "finish:$oaFinished, finish:$udFinished")
        if (oaFinished && udFinished) {
            if (!initStarted) {
                initStarted = true
                listener?.onReady()
                if (initEnabled) {
                    AppExecutors.instance.runOnCachedPool { runActualInit() }
                }
            } else {
                SDKLog.d("FReporter", "has started init")
            }
        }
    }

    private fun runActualInit() {
        SDKLog.d("FReporter", "actual init is empty:"+ IdentifierCache.INSTANCE.getOaidCache().isEmpty().toString()+"}")
        ReporterInitializer.initialize(initEnabled)
    }

    interface InitCallback {
        fun onReady()
    }
}
