package app.core.delivery.model.order.detail

/**
 * An order offered on the pick list, as its rows read it: its code and status, whether the driver
 * may accept it, the further addresses of a grouped order and its RenreRen (AirPay) hint.
 */
class Order(
    val orderCode: String?,
    val status: Int,
    private val acceptable: Boolean,
    val moreAddresses: List<String>? = null,
    val renreRenInfo: AirPayInfo? = null,
) {

    fun canAccept() = acceptable
}

/** The hint an order carries about paying through RenreRen: a message in HTML. */
class AirPayInfo(val message: String?)
