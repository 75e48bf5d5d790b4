package app.driver.config

import com.google.gson.annotations.SerializedName as c

/**
 * The option lists may be null, and so may their entries.
 */
class AutoAcceptConfig {
    @c("warning_auto_accept")
    var warningAutoAccept: String? = null

    @c("auto_accept_timeout")
    var autoAcceptTimeout = 0

    @c("distance_options")
    var distanceOptions: List<Int?>? = null

    @c("total_item_options")
    var totalItemOptions: List<Int?>? = null

    @c("total_pay_amount_options")
    var totalPayAmountOptions: List<Double?>? = null
}
