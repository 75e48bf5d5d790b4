package payment

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentsClient
import com.dalveren.web.sdk.bridge.protocol.googlepay.GooglePayRequestPaymentResponse

/**
 * Google Pay's client and the reading of its payment result for the RN module GAGooglePay
 * (GooglePayHelper).
 */
object GooglePayUtils {

    /** The Wallet environment picks the live or test service, which this build's client doesn't reach. */
    fun createPaymentsClient(environment: Int, context: Context): PaymentsClient = PaymentsClient(context)

    /** What Google Pay's screen handed back: the payment data, a cancel, or the failure's status. */
    fun parseActivityResult(resultCode: Int, data: Intent?): GooglePayRequestPaymentResponse =
        when (resultCode) {
            Activity.RESULT_OK -> data?.let { PaymentData.getFromIntent(it) }
                ?.let { GooglePayRequestPaymentResponse.success(it) }
                ?: GooglePayRequestPaymentResponse.dataNull()
            Activity.RESULT_CANCELED -> GooglePayRequestPaymentResponse.cancelled()
            else -> AutoResolveHelper.getStatusFromIntent(data)
                ?.let { GooglePayRequestPaymentResponse.error(it) }
                ?: GooglePayRequestPaymentResponse.statusNull()
        }
}
