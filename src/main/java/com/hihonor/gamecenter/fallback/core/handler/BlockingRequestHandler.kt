/*
 * Turns an asynchronous dispatch into a blocking call: process hands the request to the
 * dispatcher's executor, where the subclass's dispatch runs and reports through ResponseCallback,
 * while the calling thread waits on a latch until a response is stored. A throw from dispatch, or
 * any failure on the calling side, becomes an error Response with code -1.
 */
package com.hihonor.gamecenter.fallback.core.handler

import com.hihonor.gamecenter.fallback.core.session.RequestWithSession
import com.hihonor.gamecenter.gamesdk.common.framework.Response
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException
import java.util.concurrent.CountDownLatch

abstract class BlockingRequestHandler : InitSessionHandler() {

    /**
     * Written on the executor thread and read by the waiting thread after await; volatile keeps
     * that write visible.
     */
    @Volatile
    private var response: Response? = null
    private val latch = CountDownLatch(1)

    override fun process(request: RequestWithSession): Response {
        return try {
            request.getDispatcher().getExecutor().execute {
                try {
                    dispatch(request, object : ResponseCallback {
                        override fun onResponse(response: Response) {
                            this@BlockingRequestHandler.response = response
                            latch.countDown()
                        }
                    })
                } catch (e: Throwable) {
                    // Fills in an error only if the callback has not already opened the latch, so
                    // a response delivered before a later throw is kept.
                    if (latch.count > 0L) {
                        response = Response(request, ApiException.generateApiException(-1, "${e.message}"), null, null)
                        latch.countDown()
                    }
                }
            }
            latch.await()
            response ?: throw NullPointerException("null cannot be cast to non-null type com.hihonor.gamecenter.gamesdk.common.framework.Response")
        } catch (e: Throwable) {
            Response(request, ApiException.generateApiException(-1, "${e.message}"), null, null)
        }
    }

    abstract fun dispatch(request: RequestWithSession, callback: ResponseCallback)

    interface ResponseCallback {
        fun onResponse(response: Response)
    }
}
