/*
 * Gson-mapped driver coordinates for a report; either value stays null when absent.
 */
package app.report.model

import com.google.gson.annotations.SerializedName

data class PopupReportDriverLocation(
    @SerializedName("latitude")
    val latitude: Double? = null,
    @SerializedName("longitude")
    val longitude: Double? = null
)
