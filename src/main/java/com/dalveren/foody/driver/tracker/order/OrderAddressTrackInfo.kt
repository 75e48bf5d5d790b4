/*
 * Keepable data payload holding a delivery id, address type and countdown value.
 */
package com.dalveren.foody.driver.tracker.order

import androidx.annotation.Keep

@Keep
data class OrderAddressTrackInfo(
  val countdown_timer: Int = 0,
  val delivery_id: String = "",
  val address_type: String = ""
)
