/*
 * Decides whether this device falls into a per-mille sample. It hashes the device ID into a bucket
 * from 0 to 999 and compares that bucket with the sample. The same ID lands in the same bucket on
 * every call, and the business name only labels the log lines.
 */
package com.dalveren.android.base.common

import android.app.Application
import app.debug.AppContextHolder
import app.log3.LogManager
import kotlin.math.abs

object DeviceSamplingHelper {

    fun getDeviceId(): String? {
        return Secret.getDeviceIdWithCache(AppContextHolder.requireContext() as Application)
    }

    fun match(sample: Long, business: String): Boolean {
        if (sample <= 0) {
            LogManager.logWarning("DeviceSampling") {
                "[match][$business] sample less than 0"
            }
            return false
        }
        if (sample > 1000) {
            LogManager.logWarning("DeviceSampling") {
                "[match][$business] sample bigger than 1000"
            }
            return false
        }

        val deviceId = getDeviceId()?: run {
            LogManager.logWarning("DeviceSampling") {
                "[match][$business] deviceId is null"
            }
            return false
        }
        val deviceIdHash = abs(deviceId.hashCode())
        LogManager.logWarning("DeviceSampling") { "[match][$business] calculate: $deviceIdHash % 1000 < $sample" }
        // For example, a hash of 123456 gives bucket 456, which matches for samples 457 through
        // 1000; a sample of 1000 matches every bucket.
        return deviceIdHash % 1000 < sample
    }
}
