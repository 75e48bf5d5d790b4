/*
 * Implements LocationCacheStore by sending each per-order ping count to a warning log and a
 * Boussole error event that carries the count and its time window. Errors for an order are only
 * logged at debug level and go nowhere else.
 */
package com.dalveren.foody.driver.location

import com.dalveren.foody.driver.tracker.boussole.Boussole
import location2.LocationCacheStore
import app.log3.LogManager
import com.google.gson.JsonObject

class DriverOrderPingReporter : LocationCacheStore {
    override fun reportPingCount(orderId: String, pingCount: Long, startTime: Long, endTime: Long) {
        LogManager.logWarning(TAG) {
            "reportPingCount >>> code=$BSSL_ERROR_CODE, orderId=$orderId, pingCount=$pingCount, startTime=$startTime, endTime=$endTime"
        }
        // The order id goes only into the log line; the Boussole payload holds just the count and
        // the two timestamps under fixed keys.
        Boussole.error(
            BSSL_ERROR_CODE,
            data = JsonObject().apply {
                addProperty("ping_count", pingCount)
                addProperty("start_time", startTime)
                addProperty("end_time", endTime)
            }
        )
    }

    override fun reportError(orderId: String) {
        LogManager.logDebug(TAG) {
            "reportError() >>> orderId=$orderId"
        }
    }

    companion object {
        private const val TAG = "DriverOrderPingReporter"
        private const val BSSL_ERROR_CODE = 80600007
    }
}
