/*
 * Holds the details of one assignment offer returned by the single-assign-info query: status,
 * timing, distance, fee, points, codes, and the pick and drop locations. Every field is nullable,
 * so any key missing from the JSON leaves null.
 */
package app.assignment

/**
 * Gson maps each property through the JSON key in its SerializedName, so renaming a Kotlin
 * property leaves the wire format unchanged.
 */
data class SingleAssignInfo(
    @com.google.gson.annotations.SerializedName("status")
    val status: Int? = null,

    @com.google.gson.annotations.SerializedName("delivery_remaining_time")
    val deliveryRemainingTime: Long? = null,

    @com.google.gson.annotations.SerializedName("assign_type")
    val assignType: Int? = null,

    @com.google.gson.annotations.SerializedName("delivery_distance")
    val deliveryDistance: String? = null,

    @com.google.gson.annotations.SerializedName("remaining_time")
    val remainingTime: Long? = null,

    @com.google.gson.annotations.SerializedName("total_shipping_fee_amount")
    val totalShippingFeeAmount: Double? = null,

    @com.google.gson.annotations.SerializedName("earned_point")
    val earnedPoint: Int? = null,

    @com.google.gson.annotations.SerializedName("is_asap")
    val isAsap: Boolean? = null,

    @com.google.gson.annotations.SerializedName("unique_code")
    val uniqueCode: String? = null,

    @com.google.gson.annotations.SerializedName("auto_accept_ui_version")
    val autoAcceptUiVersion: Int? = null,

    @com.google.gson.annotations.SerializedName("order_code")
    val orderCode: String? = null,

    @com.google.gson.annotations.SerializedName("pick_info")
    val pickInfo: AssignLocationInfo? = null,

    @com.google.gson.annotations.SerializedName("drop_info")
    val dropInfo: AssignLocationInfo? = null,

    @com.google.gson.annotations.SerializedName("order_type")
    val orderType: Int? = null
) {
    /**
     * Prints one key:value line per field, and nested locations expand inline. With a pick
     * location set, pick_info: is followed directly by pay_amount:… and three more lines. Because
     * that text already ends in a newline, a blank line follows it. A null location prints
     * pick_info:null.
     */
    override fun toString(): String {
        return "status:$status\n" +
                "delivery_remaining_time:$deliveryRemainingTime\n" +
                "assign_type:$assignType\n" +
                "delivery_distance:$deliveryDistance\n" +
                "remaining_time:$remainingTime\n" +
                "total_shipping_fee_amount:$totalShippingFeeAmount\n" +
                "earned_point:$earnedPoint\n" +
                "is_asap:$isAsap\n" +
                "unique_code:$uniqueCode\n" +
                "auto_accept_ui_version:$autoAcceptUiVersion\n" +
                "order_code:$orderCode\n" +
                "pick_info:$pickInfo\n" +
                "drop_info:$dropInfo\n" +
                "order_type:$orderType\n"
    }
}
