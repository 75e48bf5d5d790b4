package start

import android.app.Activity
import backend.DriverAccountBackend
import backend.WalletTopUpBackend
import app.delivery.core.data.remote.FdListLoader
import com.dalveren.foody.driver.global.DriverApplication
import com.pellavio.delivery.presentation.ui.wallet.otp.topup.FdTopUpOtpActivity_
import com.pellavio.delivery.presentation.ui.wallet.payment.payment.FdConfirmPaymentActivity_
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowToast
import start.FdScreenSteps.intentFor
import start.FdScreenSteps.open
import start.FdScreenSteps.waitFor
import vn.foody.delivery.R

/**
 * The other version's wallet top-up from a linked card, once logged in: the confirmed top-up asks
 * for its OTP (request 39); a wrong code is refused, the code sent to the driver credits the
 * wallet, and both screens close.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class FdTopUpTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    private fun type(screen: FdTopUpOtpActivity_, code: String) =
        code.forEachIndexed { i, digit -> screen.otpFields[i].setText(digit.toString()) }

    @Test
    fun aConfirmedTopUpIsCreditedWithItsCode() {
        StartBackends.logIn()
        val accounts = DriverAccountBackend.of(StartBackends.backend)
        val topUps = WalletTopUpBackend.of(StartBackends.backend)
        val trx = FdListLoader.postData("api/driver/wallet/cards/link",
            mapOf("card_number" to "4111111111111111", "identity" to "123456789", "card_name" to "NGUYEN VAN A"))
            .get("trx_id").asString
        FdListLoader.postData("api/driver/wallet/otp/verify", mapOf("trx_id" to trx, "otp" to accounts.lastOtp(StartBackends.PHONE)))

        val confirm = open(FdConfirmPaymentActivity_::class.java, intentFor(FdConfirmPaymentActivity_::class.java)
            .putExtra("cardId", "4111111111111111").putExtra("paymentAmount", 50000.0).putExtra("targetTo", 1)
            .putExtra("source", "Card 1111").putExtra("fee", "0").putExtra("detail", "Top up"))
        assertEquals("Card 1111", confirm.sourceView.text.toString())
        confirm.findViewById<android.view.View>(R.id.btn_confirm).performClick()
        var ask: ShadowActivity.IntentForResult? = null
        waitFor {
            ask = shadowOf(confirm).nextStartedActivityForResult
            ask?.intent?.component?.className == FdTopUpOtpActivity_::class.java.name
        }
        assertEquals(39, ask!!.requestCode)

        val otp = open(FdTopUpOtpActivity_::class.java, ask!!.intent)
        val sent = topUps.lastOtp(StartBackends.PHONE)
        type(otp, if (sent == "000000") "111111" else "000000")
        otp.verifyButton.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "wrong otp" }
        assertEquals(0.0, topUps.balance(StartBackends.PHONE, 1), 0.0)
        type(otp, sent)
        otp.verifyButton.performClick()
        waitFor { otp.isFinishing }
        assertEquals(50000.0, topUps.balance(StartBackends.PHONE, 1), 0.0)

        shadowOf(confirm).receiveResult(ask!!.intent, shadowOf(otp).resultCode, null)
        assertTrue(confirm.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).resultCode)
    }
}
