package googlepay

import android.app.Activity
import com.google.android.gms.wallet.PaymentsClient

/**
 * Creates the Google Pay client the web bridge's handlers use, for the environment their status
 * names.
 */
object GooglePayPaymentsClientFactory {

    @JvmStatic
    fun getClient(environment: Int, activity: Activity): PaymentsClient {
        return PaymentsClient(activity)
    }
}
