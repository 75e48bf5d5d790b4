/*
 * Performance record holding a subtype and a JSON payload, which Gson serializes under those
 * names; its type is fixed at 2.
 */
package com.dalveren.addon.bitracker.impl

import com.dalveren.monitor.network.model.PerformanceData
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class AppPerfMonData(
    @SerializedName("subtype") val subtype: Int,
    @SerializedName("payload") val payload: JsonObject
) : PerformanceData() {

    override val type: Int
        get() = 2
}
