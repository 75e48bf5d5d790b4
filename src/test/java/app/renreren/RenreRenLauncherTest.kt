package app.renreren

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.renreren.sdk.v2.activity.MerchantGatewayActivity
import com.renreren.sdk.v2.activity.RenreRenInstallationActivity
import com.renreren.sdk.v2.request.OrderRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The payment the React Native module starts (RenrerenHelper calls launchPayment with request code
 * 10098) when the RenreRen app is not on the phone: the install screen opens, and leaving it
 * gives an unpaid result.
 */
@RunWith(RobolectricTestRunner::class)
class RenreRenLauncherTest {

    @Test
    fun missingAppOpensTheInstallScreenAndTheResultIsUnpaid() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()

        RenreRenLauncher.launchPayment(caller, "https://pay.example/order/1", 10098)

        val started = shadowOf(caller).nextStartedActivityForResult
        assertEquals(RenreRenInstallationActivity::class.java.name, started.intent.component!!.className)
        assertEquals(10098, started.requestCode)

        val install = Robolectric.buildActivity(RenreRenInstallationActivity::class.java, started.intent).setup().get()
        assertEquals(
            install.getString(StringRes2.airpaysdk_label_renreren_not_installed),
            install.findViewById<TextView>(ViewIds.tvMsg)!!.text.toString()
        )

        install.onBackPressed()
        val shadow = shadowOf(install)
        assertEquals(2, shadow.resultIntent.getIntExtra("com.renreren.KEY.ERROR_CODE", 0))
        val result = RenreRenLauncher.parsePaymentResult(10098, shadow.resultCode, shadow.resultIntent)
        assertFalse(result.isSuccess)
        assertEquals(5, result.status)
    }

    @Test
    fun aPaymentWithNoWalletToOpenEndsCancelled() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MerchantGatewayActivity::class.java)
            .putExtra("key_request_data", OrderRequest("https://pay.example/order/1"))
        val gateway = Robolectric.buildActivity(MerchantGatewayActivity::class.java, intent).setup().get()
        assertTrue(gateway.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(gateway).resultCode)
    }
}
