/*
 * Counts location samples per delivery order. Each new location batch adds its unseen entries to
 * one running total, and an order's received and dispatched events read that total so the
 * difference can be reported. The instance registers with DeliveriesHelper on construction. A
 * received event stores the total and an elapsed-realtime start in a map keyed by order id. A
 * dispatched event removes that entry and passes the count and the time window to the
 * LocationCacheStore reporter, or reports an error when no entry exists. All orders share one
 * counter, so orders that overlap each count every sample taken during their window.
 */
package com.dalveren.foody.driver.location

import android.os.SystemClock
import app.assignment.AssignmentEventListener
import com.dalveren.foody.driver.location.business.model.LocationInfo
import com.dalveren.foody.driver.order.business.DeliveriesHelper
import app.event2.MixDeliveriesItem
import location2.LocationCacheStore
import app.log3.LogManager
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

class DriverOrderPingSampler(
    private val reporter: LocationCacheStore = DriverOrderPingReporter()
) : AssignmentEventListener {
    /**
     * Holds the last batch passed to onNewLocationReported; entries of the next batch whose cTime
     * appears here are not counted again.
     */
    private val lastLocationInfos = AtomicReference(listOf<LocationInfo>())
    /**
     * Running total of distinct samples since construction. It is never reset, so only the
     * difference between two reads carries meaning.
     */
    private val sampleCount = AtomicLong(0L)
    /**
     * Maps an order id to the pair (total at receive time, elapsedRealtime at receive time).
     */
    private val samplingRecords = ConcurrentHashMap<String, Pair<Long, Long>>()

    /**
     * Each construction registers that instance, so every instance receives delivery events from
     * DeliveriesHelper.
     */
    init {
        DeliveriesHelper.addListener(this)
    }

    override fun onEventReceived(delivery: MixDeliveriesItem) {
        // Events without an order id are ignored at both start and end.
        val orderId = delivery.orderId ?: return
        startRecordSamplingCount(orderId)
    }

    override fun onEventDispatched(delivery: MixDeliveriesItem) {
        val orderId = delivery.orderId ?: return
        endRecordSamplingCount(orderId)
    }

    fun onNewLocationReported(locationInfoList: List<LocationInfo>) {
        // toList makes a copy, so later changes the caller makes to its list cannot alter the
        // stored batch.
        val currentLocationInfos = locationInfoList.toList()
        // Replaces the stored batch and returns the one it replaced.
        val previousLocationInfos = lastLocationInfos.getAndSet(currentLocationInfos)
        val previousCTimes = previousLocationInfos.map { it.cTime }
        // Example: previous cTimes [1,2,3] and current [2,3,4,5] give new entries [4,5], adding 2.
        // Only the directly previous batch is compared, so a cTime that reappears after missing
        // one batch is counted again.
        val newLocationInfos = currentLocationInfos.filter { locationInfo ->
            previousCTimes.contains(locationInfo.cTime).not()
        }
        // An empty or fully repeated batch leaves the counter unchanged and logs nothing.
        if (newLocationInfos.isEmpty()) {
            return
        }

        // Adds the new samples atomically.
        sampleCount.addAndGet(newLocationInfos.size.toLong())
        LogManager.logDebug(TAG) {
            "onNewLocationReported() >>> totalSamplingCount=${sampleCount.get()}"
        }
    }

    private fun startRecordSamplingCount(orderId: String) {
        val currentCount = sampleCount.get()
        // elapsedRealtime counts milliseconds since boot, so start and end stay comparable when
        // the wall clock changes.
        val startTime = SystemClock.elapsedRealtime()
        // putIfAbsent keeps the first start for an order, so a repeated received event does not
        // move its baseline or start time.
        samplingRecords.putIfAbsent(orderId, Pair(currentCount, startTime))

        LogManager.logDebug(TAG) {
            "startRecordSamplingCount() >>> orderId=$orderId, currentCount=$currentCount"
        }
    }

    private fun endRecordSamplingCount(orderId: String) {
        val totalSamplingCount = sampleCount.get()
        // Removing the entry means a second dispatch for the same order finds nothing and goes to
        // reportError.
        val lastSampleCountAndSampleStartTime = samplingRecords.remove(orderId)
        if (lastSampleCountAndSampleStartTime == null) {
            LogManager.logDebug(TAG) {
                "endRecordSamplingCount() >>> Drop count for orderId=$orderId due to the count not found in memory"
            }
            reporter.reportError(orderId)
        } else {
            val lastCount = lastSampleCountAndSampleStartTime.first
            val startTime = lastSampleCountAndSampleStartTime.second
            val endTime = SystemClock.elapsedRealtime()

            // Example: a total of 120 at receive and 150 at dispatch gives a count of 30,
            // including samples counted for other orders in between.
            val count = totalSamplingCount - lastCount
            LogManager.logDebug(TAG) {
                "endRecordSamplingCount() >>> Report count for orderId=$orderId, " +
                    "count=$count, startTime=$startTime, endTime=$endTime,deltaS=${TimeUnit.MILLISECONDS.toSeconds(endTime - startTime)}"
            }
            reporter.reportPingCount(orderId, count, startTime, endTime)
        }
    }

    companion object {
        private const val TAG = "DriverOrderPingSampler"
    }
}
