/*
 * Outcome of a tracking call: Success, or Failed with a numeric error code and message.
 */
package com.dalveren.foody.driver.react.module.tracker

import androidx.annotation.Keep

@Keep
sealed class PerformanceTrackingResult {
    object Success : PerformanceTrackingResult()
    data class Failed(val error: Int, val errorMessage: String) :
        PerformanceTrackingResult()
}
