/*
 * Groups delivery items for tracking; the list defaults to empty.
 */
package com.dalveren.foody.driver.tracker.order

import androidx.annotation.Keep

@Keep
data class AutoOrderStackTrackInfo(
    val delivery_details: List<Item> = emptyList()
)
