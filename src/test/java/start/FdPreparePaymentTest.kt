package start

import android.app.Activity
import app.delivery.core.data.remote.FdListLoader
import backend.DriverAccountBackend
import com.dalveren.foody.driver.global.DriverApplication
import com.pellavio.delivery.presentation.ui.wallet.linkcard.FdLinkCardActivity_
import com.pellavio.delivery.presentation.ui.wallet.payment.prepare.FdPreparePaymentActivity_
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.FdScreenSteps.intentFor
import start.FdScreenSteps.open
import start.FdScreenSteps.waitFor

/**
 * The other version's payment preparation once logged in: with no card linked it opens the card
 * link; once a card is linked it loads the deposit info again and hands it back; a link given up
 * closes it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class FdPreparePaymentTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    private fun linkRequest(screen: Activity): org.robolectric.shadows.ShadowActivity.IntentForResult {
        waitFor { shadowOf(screen).peekNextStartedActivityForResult() != null }
        val request = shadowOf(screen).nextStartedActivityForResult
        assertEquals(FdLinkCardActivity_::class.java.name, request.intent.component?.className)
        assertEquals(30, request.requestCode)
        return request
    }

    @Test
    fun aPaymentWaitsForALinkedCard() {
        StartBackends.logIn()
        val accounts = DriverAccountBackend.of(StartBackends.backend)
        val screen = open(FdPreparePaymentActivity_::class.java,
            intentFor(FdPreparePaymentActivity_::class.java).putExtra("actionType", 4))
        val link = linkRequest(screen)

        val trx = FdListLoader.postData("api/driver/wallet/cards/link",
            mapOf("card_number" to "4111111111111111", "identity" to "123456789", "card_name" to "NGUYEN VAN A"))
            .get("trx_id").asString
        FdListLoader.postData("api/driver/wallet/otp/verify", mapOf("trx_id" to trx, "otp" to accounts.lastOtp(StartBackends.PHONE)))
        shadowOf(screen).receiveResult(link.intent, Activity.RESULT_OK, null)
        waitFor { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val result = shadowOf(screen).resultIntent
        assertEquals(4, result.getIntExtra("actionType", 0))
        assertTrue(result.getStringExtra("depositInfoReplyJson")!!.contains("\"card_linked\":true"))

        val again = open(FdPreparePaymentActivity_::class.java, intentFor(FdPreparePaymentActivity_::class.java)
            .putExtra("depositInfoReplyJson", "{\"card_linked\":false}"))
        shadowOf(again).receiveResult(linkRequest(again).intent, Activity.RESULT_CANCELED, null)
        assertTrue(again.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).resultCode)
    }
}
