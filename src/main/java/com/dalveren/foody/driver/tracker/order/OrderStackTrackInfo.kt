/*
 * Keepable data payload pairing a countdown value with an Item list, empty by default.
 */
package com.dalveren.foody.driver.tracker.order

import androidx.annotation.Keep

@Keep
data class OrderStackTrackInfo(
  val countdown_timer: Int = 0,
  val delivery_details: List<Item> = emptyList()
)
