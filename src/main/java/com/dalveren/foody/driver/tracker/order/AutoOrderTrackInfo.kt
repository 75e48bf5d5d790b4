/*
 * Carries one delivery's id and service type for order tracking.
 */
package com.dalveren.foody.driver.tracker.order

import androidx.annotation.Keep

@Keep
data class AutoOrderTrackInfo(
    val delivery_id: String = "",
    val service_type: String = "",
)
