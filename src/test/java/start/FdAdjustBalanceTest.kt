package start

import android.app.Activity
import android.content.Intent
import app.delivery.core.data.remote.FdListLoader
import backend.DriverAccountBackend
import backend.WalletTopUpBackend
import com.dalveren.foody.driver.global.DriverApplication
import com.pellavio.delivery.presentation.ui.wallet.balance.FdAdjustBalanceActivity_
import com.pellavio.delivery.presentation.ui.wallet.linkcard.FdLinkCardActivity_
import com.pellavio.delivery.presentation.ui.wallet.payment.password.FdPasswordInputActivity_
import com.pellavio.delivery.presentation.ui.wallet.payment.payment.FdConfirmPaymentActivity_
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import start.FdScreenSteps.intentFor
import start.FdScreenSteps.open
import start.FdScreenSteps.waitFor

/**
 * The other version's wallet amount screen, once logged in: a top-up from the bank card asks for
 * the card link first (request 30), then, with the card, goes on to its confirmation; a withdrawal
 * asks for the wallet password (request 7), a wrong one is refused, the right one pays the amount
 * out of the wallet as the driver's withdrawal and closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class FdAdjustBalanceTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    private val card = "4111111111111111"

    private fun amountScreen(actionType: Int) = open(FdAdjustBalanceActivity_::class.java,
        intentFor(FdAdjustBalanceActivity_::class.java).putExtra("actionType", actionType)
            .putExtra("paymentSourcesReplyJson", FdListLoader.fetchData("api/driver/wallet/payment_sources").toString()))

    @Test
    fun aTopUpNeedsTheCardAndAWithdrawalThePassword() {
        StartBackends.logIn()
        val accounts = DriverAccountBackend.of(StartBackends.backend)
        val topUps = WalletTopUpBackend.of(StartBackends.backend)

        val topUp = amountScreen(1)
        assertFalse(topUp.continueButton.isEnabled)
        topUp.amountInput.setText("50000")
        topUp.continueButton.performClick()
        val link = shadowOf(topUp).nextStartedActivityForResult
        assertEquals(FdLinkCardActivity_::class.java.name, link.intent.component!!.className)
        assertEquals(30, link.requestCode)
        val trx = FdListLoader.postData("api/driver/wallet/cards/link",
            mapOf("card_number" to card, "identity" to "123456789", "card_name" to "NGUYEN VAN A")).get("trx_id").asString
        FdListLoader.postData("api/driver/wallet/otp/verify", mapOf("trx_id" to trx, "otp" to accounts.lastOtp(StartBackends.PHONE)))
        shadowOf(topUp).receiveResult(link.intent, Activity.RESULT_OK, null)
        waitFor { topUp.selectedSource.isCardLinked }
        topUp.continueButton.performClick()
        val confirm = shadowOf(topUp).nextStartedActivityForResult
        assertEquals(FdConfirmPaymentActivity_::class.java.name, confirm.intent.component!!.className)
        assertEquals(card, confirm.intent.getStringExtra("cardId"))
        assertEquals(50000.0, confirm.intent.getDoubleExtra("paymentAmount", 0.0), 0.0)
        shadowOf(topUp).receiveResult(confirm.intent, Activity.RESULT_OK, null)
        assertTrue(topUp.isFinishing)

        val topUpTrx = FdListLoader.postData("api/driver/wallet/topup",
            mapOf("payment_method" to "4", "card_id" to card, "amount" to "50000", "target_to" to "1")).get("trx_id").asString
        FdListLoader.postData("api/driver/wallet/topup/verify",
            mapOf("trx_id" to topUpTrx, "otp" to topUps.lastOtp(StartBackends.PHONE), "target_type" to "1"))
        val withdraw = amountScreen(2)
        withdraw.amountInput.setText("30000")
        withdraw.continueButton.performClick()
        val ask = shadowOf(withdraw).nextStartedActivityForResult
        assertEquals(FdPasswordInputActivity_::class.java.name, ask.intent.component!!.className)
        assertEquals(7, ask.requestCode)
        shadowOf(withdraw).receiveResult(ask.intent, Activity.RESULT_OK, Intent().putExtra("intent_key_password", "not-it"))
        waitFor { ShadowToast.getTextOfLatestToast() == "wrong password" }
        assertEquals(50000.0, topUps.balance(StartBackends.PHONE, 1), 0.0)
        shadowOf(withdraw).receiveResult(ask.intent, Activity.RESULT_OK,
            Intent().putExtra("intent_key_password", StartBackends.PASSWORD))
        waitFor { withdraw.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(withdraw).resultCode)
        assertEquals(20000.0, topUps.balance(StartBackends.PHONE, 1), 0.0)
        assertEquals(30000L, FdListLoader.fetchData("api/driver/wallet/withdrawals")
            .getAsJsonArray("withdrawals")[0].asJsonObject.get("amount").asLong)
    }
}
