/*
 * Gson-mapped auto-accept settings: a warning text, a timeout that stays 0 if absent, and option
 * lists whose elements may be null when the JSON holds nulls.
 */
package app.driver.config

import com.google.gson.annotations.SerializedName

class AutoAcceptConfig {
    @SerializedName("warning_auto_accept")
    var warningAutoAccept: String? = null

    @SerializedName("auto_accept_timeout")
    var autoAcceptTimeout = 0

    @SerializedName("distance_options")
    var distanceOptions: List<Int?>? = null

    @SerializedName("total_item_options")
    var totalItemOptions: List<Int?>? = null

    @SerializedName("total_pay_amount_options")
    var totalPayAmountOptions: List<Double?>? = null
}
