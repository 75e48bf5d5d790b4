/*
 * Holds one set of request counters. feedback raises the total and either the success or the fail
 * side, and reset zeroes everything. Both methods lock the instance, while the volatile fields let
 * readers such as isBaned see recent values without locking.
 */
package com.dalveren.apm.netquality.request

import androidx.annotation.AnyThread

class RequestStatInfo {
    @Volatile
    var totalCount: Int = 0
    @Volatile
    var successCount: Int = 0
    @Volatile
    var consecutiveSuccessCount: Int = 0
    @Volatile
    var failCount: Int = 0
    @Volatile
    var consecutiveFailCount: Int = 0

    @Synchronized
    @AnyThread
    fun feedback(succeed: Boolean) {
        // A success zeroes the consecutive fail run and a failure zeroes the consecutive success
        // run, so at most one of the two is nonzero.
        totalCount++
        if (succeed) {
            successCount++
            consecutiveSuccessCount++
            consecutiveFailCount = 0
        } else {
            failCount++
            consecutiveFailCount++
            consecutiveSuccessCount = 0
        }
    }

    @Synchronized
    @AnyThread
    fun reset() {
        totalCount = 0
        successCount = 0
        consecutiveSuccessCount = 0
        failCount = 0
        consecutiveFailCount = 0
    }

    override fun toString(): String {
        return "total:$totalCount " +
                "success:$successCount " +
                "consecutiveSuccess:$consecutiveSuccessCount " +
                "fail:$failCount " +
                "consecutiveFail:$consecutiveFailCount"
    }
}
