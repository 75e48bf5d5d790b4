package payment

/**
 * The outcome of a RenreRen payment as RenreRenLauncher.parsePaymentResult reads it: status 0 is a
 * paid order, any other status carries the reason in errMessage.
 */
class PaymentResult(val status: Int, val orderId: String?, val errMessage: String?) {

    val isSuccess: Boolean
        get() = status == 0
}
