/*
 * Gson-mapped name and value strings, read from the JSON keys "name" and "value".
 */
package com.dalveren.sdk.modules.app.abtesting

import com.google.gson.annotations.SerializedName

data class ABTestingData(
    @SerializedName("name") var name: String?,
    @SerializedName("value") var value: String?
)
