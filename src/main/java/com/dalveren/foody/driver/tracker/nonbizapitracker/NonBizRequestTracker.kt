/*
 * Records timing and return codes of non-business requests in a concurrent queue and uploads them
 * in batches. Callers either wrap a suspend call in trackNonBizRequestByExecuting or enqueue an
 * action event directly. Initializing the object starts a 10-second loop in which the reporter
 * drains the queue into a batch. A batch that fails to send is kept and resent on later ticks
 * while its attempt counter stays non-negative.
 */
package com.dalveren.foody.driver.tracker.nonbizapitracker

import analytics.EventParamsBuilder
import android.os.SystemClock
import com.dalveren.apm.base.gson.toPrintJson
import com.dalveren.foody.driver.tracker.nonbizapitracker.repository.NonBizRequestTrackerRepo
import app.concurrent.HandlerDispatchers
import java.util.concurrent.ConcurrentLinkedQueue
import app.deeplink.toJson
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.log3.LogManager.logDebug
import app.log3.LogManager.logWarning as logWFE
import zt.BatchNonBizReqTrackRequest
import zt.NonBizReqTrackRequest
import zt.NonBizRequestActionEvent
import zt.RequestTrackEvent
import zt.buildTrackRequest
import zt.withAttempt
import app.util.LazyFactory.create as defLazy

object NonBizRequestTracker {
    private val reporter = NonBizReqReporter()

    private val resultParser by defLazy {
        JsonReturnCodeParser(
            listOf("code", "A-Rsp-Code", "errcode", "error")
        )
    }

    private val queue by defLazy {
        ConcurrentLinkedQueue<NonBizReqTrackRequest>()
    }

    init {
        initIntervalTask()
    }

    /**
     * Drains every element present into an immutable list, so each queued record goes into only
     * one batch; records offered during the drain may also be included.
     */
    private fun checkingQueue(): List<NonBizReqTrackRequest> {
        if (queue.isEmpty()) {
            logDebug("NonBizRequestTracker") { "checkingQueue() >>> empty queue, skip." }
            return emptyList()
        }
        return mutableListOf<NonBizReqTrackRequest>().apply {
            while (queue.isNotEmpty()) {
                queue.poll()?.also {
                    add(it)
                }
            }
        }.toList()
    }

    private fun initIntervalTask() {
        GlobalScope.launch(HandlerDispatchers.tertiaryDispatcher) {
            // report() launches its own coroutine and returns at once, so this loop keeps a fixed
            // 10-second pace whatever the upload takes.
            while (true) {
                reporter.report()
                delay(10000)
            }
        }
    }

    private fun parseReturnCode(ret: Any?): Int? {
        if (ret == null) return null
        logDebug("NonBizRequestTracker") { "parseReturnCode() >>> ${ret.toPrintJson()}" }
        // Any result type is serialized to JSON so the return code can be found by field name.
        return resultParser.parseCode(ret.toJson().orEmpty())
    }

    private fun trackRequest(url: String, timeCost: Long, ret: Any?) {
        if (url.isEmpty()) {
            return
        }
        trackNonBizRequestByEvent(RequestTrackEvent(url, parseReturnCode(ret), timeCost))
    }

    fun trackEvent(trackEvent: NonBizRequestActionEvent) {
        queue.offer(
            NonBizReqTrackRequest(
                header = EventParamsBuilder.buildEventParams(null),
                body = trackEvent
            )
        )
    }

    fun trackNonBizRequestByEvent(trackEvent: RequestTrackEvent) {
        logWFE("NonBizRequestTracker") { "trackNonBizRequest() >>> url=${trackEvent.url} code=${trackEvent.returnCode}" }

        val request = trackEvent.buildTrackRequest()
        // A URL that yields no request is logged as an unknown biz and dropped rather than queued.
        if (request == null) {
            logWFE("NonBizRequestTracker") { "unknown biz for url ${trackEvent.url}" }
            return
        }
        queue.offer(request)
    }

    suspend fun <R> trackNonBizRequestByExecuting(url: String, block: suspend () -> R): R {
        val startTime = SystemClock.uptimeMillis()
        // Timing covers only a block that returns; if block throws, nothing is tracked and the
        // exception propagates.
        return block().also { result ->
            val endTime = SystemClock.uptimeMillis()
            trackRequest(url, endTime - startTime, result)
        }
    }

    private class NonBizReqReporter {
        private var pending: BatchNonBizReqTrackRequest? = null

        fun report() {
            GlobalScope.launch(HandlerDispatchers.immediateDispatcher) {
                // Retry the pending batch while it has attempts left, otherwise build a new batch from the queue.
                val pendingRequest = pending
                // A pending batch with attempt 0 is resent once more with attempt -1; if that
                // fails too, the next tick sees -1 and replaces it with a fresh batch from the
                // queue, discarding its events.
                val request = if (pendingRequest != null && pendingRequest.attempt >= 0) {
                    pendingRequest.apply {
                        attempt -= 1
                    }
                } else {
                    pending = null
                    BatchNonBizReqTrackRequest(
                        events = checkingQueue()
                    ).apply {
                        withAttempt(3)
                    }
                }

                // An empty fresh batch is not sent, and pending stays null.
                if (request.events.isEmpty()) return@launch

                val sent = NonBizRequestTrackerRepo.report(request)
                if (!sent) {
                    // Keeping the same object lets the next tick decrement its attempt counter.
                    pending = request
                } else {
                    pending = null
                }
            }
        }
    }
}
