package start

import android.app.Activity
import android.widget.EditText
import backend.DriverAccountBackend
import com.dalveren.foody.driver.global.DriverApplication
import com.pellavio.delivery.presentation.ui.wallet.linkcard.FdLinkCardActivity_
import com.pellavio.delivery.presentation.ui.wallet.otp.linkcard.FdLinkCardOtpActivity_
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import start.FdScreenSteps.open
import start.FdScreenSteps.waitFor
import vn.foody.delivery.R

/**
 * The other version's card link once logged in: the form checks the identity and card numbers,
 * the backend sends an OTP, a wrong OTP leaves the card unlinked, the right one links it and both
 * screens close.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class FdLinkCardTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    private fun enter(screen: FdLinkCardOtpActivity_, code: String) =
        screen.otpInputs.forEachIndexed { i, input -> input.setText(code[i].toString()) }

    @Test
    fun theRightOtpLinksTheCardAndAWrongOneDoesNot() {
        StartBackends.logIn()
        val accounts = DriverAccountBackend.of(StartBackends.backend)
        val form = open(FdLinkCardActivity_::class.java)
        form.findViewById<EditText>(R.id.et_card_name).setText("NGUYEN VAN A")
        form.findViewById<EditText>(R.id.et_identity).setText("12")
        form.findViewById<EditText>(R.id.et_card_number).setText("4111111111111111")
        assertEquals("4111 1111 1111 1111", form.cardNumber)
        form.linkButton.performClick()
        assertEquals(form.getString(R.string.fd_error_not_valid_identity_card), ShadowToast.getTextOfLatestToast())
        assertNull(accounts.lastOtp(StartBackends.PHONE))

        form.findViewById<EditText>(R.id.et_identity).setText("123456789")
        form.linkButton.performClick()
        waitFor { form.loading?.isShowing == false }
        val otpRequest = generateSequence { shadowOf(form).nextStartedActivityForResult }
            .first { it.intent.component?.className == FdLinkCardOtpActivity_::class.java.name }
        val otp = open(FdLinkCardOtpActivity_::class.java, otpRequest.intent)
        assertTrue(otp.hintView.text.endsWith("1111"))

        val sent = accounts.lastOtp(StartBackends.PHONE)
        enter(otp, if (sent == "000000") "111111" else "000000")
        otp.verifyButton.performClick()
        waitFor { otp.loading?.isShowing == false }
        assertFalse(otp.isFinishing)
        assertTrue(accounts.linkedCards(StartBackends.PHONE).isEmpty())

        enter(otp, sent)
        otp.verifyButton.performClick()
        waitFor { otp.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(otp).resultCode)
        assertEquals("4111111111111111", accounts.linkedCards(StartBackends.PHONE).single().cardNumber)

        shadowOf(form).receiveResult(otpRequest.intent, Activity.RESULT_OK, null)
        assertTrue(form.isFinishing)
    }
}
