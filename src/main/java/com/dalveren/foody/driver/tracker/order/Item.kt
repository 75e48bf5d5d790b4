/*
 * Describes one delivery and its package; optional fields default to null except instant_prep,
 * which defaults to false.
 */
package com.dalveren.foody.driver.tracker.order

import androidx.annotation.Keep

@Keep
data class Item(
    val delivery_id: String = "",
    val service_type: String = "",
    val package_type: String? = null,
    val package_weight: Int? = null,
    val package_dimensions: String? = null,
    val instant_prep: Boolean? = false,
    val pay_to_restaurant: Int? = null
)
