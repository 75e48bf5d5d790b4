/*
 * Reads the information_url key into termsUrl, plus a broken-vehicle restriction help URL that
 * defaults to empty.
 */
package app.config5

import com.google.gson.annotations.SerializedName

data class InformationConfig(
    @SerializedName("information_url")
    val termsUrl: String = "https://help.example/portal/article/101015?source=2",

    @SerializedName("broken_vehicle_restriction_tips_help_url")
    val brokenVehicleRestrictionTipsUrl: String = ""
)
