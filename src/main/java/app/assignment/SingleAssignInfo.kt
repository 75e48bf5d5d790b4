package app.assignment

/**
 * Every field is nullable with a null default, so a missing JSON key leaves the field null instead
 * of failing the parse. Callers must check each field they use.
 */
data class SingleAssignInfo(
    @o9.c("status")
    val status: Int? = null,

    @o9.c("delivery_remaining_time")
    val deliveryRemainingTime: Long? = null,

    @o9.c("assign_type")
    val assignType: Int? = null,

    @o9.c("delivery_distance")
    val deliveryDistance: String? = null,

    @o9.c("remaining_time")
    val remainingTime: Long? = null,

    @o9.c("total_shipping_fee_amount")
    val totalShippingFeeAmount: Double? = null,

    @o9.c("earned_point")
    val earnedPoint: Int? = null,

    @o9.c("is_asap")
    val isAsap: Boolean? = null,

    @o9.c("unique_code")
    val uniqueCode: String? = null,

    @o9.c("auto_accept_ui_version")
    val autoAcceptUiVersion: Int? = null,

    @o9.c("order_code")
    val orderCode: String? = null,

    @o9.c("pick_info")
    val pickInfo: AssignLocationInfo? = null,

    @o9.c("drop_info")
    val dropInfo: AssignLocationInfo? = null,

    @o9.c("order_type")
    val orderType: Int? = null
) {
    /**
     * Prints one key:value pair per line with the JSON key names. pick_info and drop_info expand
     * to several lines from AssignLocationInfo.toString, and null values print as "null".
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
