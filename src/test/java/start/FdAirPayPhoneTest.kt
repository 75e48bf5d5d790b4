package start

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import backend.AirPayPhoneBackend
import com.dalveren.foody.driver.global.DriverApplication
import com.pellavio.delivery.presentation.ui.wallet.airpay.FdChangePhoneApActivity_
import com.pellavio.delivery.presentation.ui.wallet.airpay.FdRegisterPhoneApActivity_
import com.pellavio.delivery.presentation.ui.wallet.otp.linkphoneap.FdLinkPhoneApOtpActivity_
import com.pellavio.delivery.presentation.ui.wallet.payment.password.FdPasswordInputActivity_
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
 * The other version's AirPay phone link, once logged in: the phone typed is sent, its OTP screen
 * opens (request 38); a wrong code is refused, the code sent to the phone links it, and both
 * screens close. A change of phone asks for the wallet password first (request 8), then links the
 * new phone the same way.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class FdAirPayPhoneTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    private fun type(screen: FdLinkPhoneApOtpActivity_, code: String) =
        code.forEachIndexed { i, digit -> screen.otpFields[i].setText(digit.toString()) }

    @Test
    fun thePhoneIsLinkedWithTheCodeSentToIt() {
        StartBackends.logIn()
        val airPay = AirPayPhoneBackend.of(StartBackends.backend)
        val register = open(FdRegisterPhoneApActivity_::class.java)
        assertFalse(register.verifyButton.isEnabled)
        register.findViewById<EditText>(R.id.et_phone).setText(" 0912345678 ")
        register.verifyButton.performClick()
        var ask: ShadowActivity.IntentForResult? = null
        waitFor {
            ask = shadowOf(register).nextStartedActivityForResult
            ask?.intent?.component?.className == FdLinkPhoneApOtpActivity_::class.java.name
        }
        assertEquals(38, ask!!.requestCode)

        val otp = open(FdLinkPhoneApOtpActivity_::class.java, ask!!.intent)
        val sent = airPay.lastOtp("0912345678")
        type(otp, if (sent == "000000") "111111" else "000000")
        otp.verifyButton.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "wrong otp" }
        assertNull(airPay.linkedPhone(StartBackends.PHONE))
        type(otp, sent)
        otp.verifyButton.performClick()
        waitFor { otp.isFinishing }
        assertEquals("0912345678", airPay.linkedPhone(StartBackends.PHONE))

        shadowOf(register).receiveResult(ask!!.intent, shadowOf(otp).resultCode, null)
        assertEquals(Activity.RESULT_OK, shadowOf(register).resultCode)
        assertEquals(register.getString(R.string.fd_label_wallet_ap_register_phone_successfully), ShadowToast.getTextOfLatestToast())

        val change = open(FdChangePhoneApActivity_::class.java,
            intentFor(FdChangePhoneApActivity_::class.java).putExtra("oldPhoneNumber", "0912345678"))
        assertEquals("0912345678", change.oldPhoneView.text.toString())
        change.newPhoneInput.setText("0987654321")
        change.verifyButton.performClick()
        val password = generateSequence { shadowOf(change).nextStartedActivityForResult }
            .first { it.intent.component?.className == FdPasswordInputActivity_::class.java.name }
        assertEquals(8, password.requestCode)
        shadowOf(change).receiveResult(password.intent, Activity.RESULT_OK, Intent().putExtra("intent_key_password", StartBackends.PASSWORD))
        waitFor {
            ask = shadowOf(change).nextStartedActivityForResult
            ask?.intent?.component?.className == FdLinkPhoneApOtpActivity_::class.java.name
        }
        val changeOtp = open(FdLinkPhoneApOtpActivity_::class.java, ask!!.intent)
        type(changeOtp, airPay.lastOtp("0987654321"))
        changeOtp.verifyButton.performClick()
        waitFor { changeOtp.isFinishing }
        assertEquals("0987654321", airPay.linkedPhone(StartBackends.PHONE))
    }
}
