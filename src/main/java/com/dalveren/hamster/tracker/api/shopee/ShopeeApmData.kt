/*
 * Holds one performance record for the reporter; Gson writes dataType, data and extra under
 * snake_case keys and skips the transient type.
 */
package com.dalveren.hamster.tracker.api.shopee

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.dalveren.monitor.network.model.PerformanceData

class ShopeeApmData(
  @Transient
  override val type: Int,
  @SerializedName("data_type")
  val dataType: String,
  @SerializedName("data")
  val data: JsonObject,
  @SerializedName("extra")
  val extra: JsonObject? = null
) : PerformanceData()
