/*
 * Wraps a subtype number and a raw JSON payload as performance data whose type is always 1703,
 * with Gson key names fixed by annotations.
 */
package com.dalveren.foody.driver.react.module.tracker

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dalveren.monitor.network.model.PerformanceData
import com.google.gson.JsonObject

@Keep
class AppPerfMonData(
    @SerializedName("subtype") val subtype: Int,
    @SerializedName("payload") val payload: JsonObject
) : PerformanceData() {
    override val type: Int = 1703
}
