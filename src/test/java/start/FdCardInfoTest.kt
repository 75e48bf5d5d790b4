package start

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.delivery.core.data.remote.FdListLoader
import backend.DriverAccountBackend
import com.dalveren.foody.driver.global.DriverApplication
import com.pellavio.delivery.presentation.ui.user.forgotpassword.FdForgotPasswordActivity_
import com.pellavio.delivery.presentation.ui.wallet.cardinfo.FdCardInfoActivity_
import com.pellavio.delivery.presentation.ui.wallet.payment.password.FdPasswordInputActivity_
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import start.FdScreenSteps.intentFor
import start.FdScreenSteps.open
import start.FdScreenSteps.waitFor
import vn.foody.delivery.R

/**
 * The other version's linked card once logged in: its unlink asks for the wallet password (an
 * empty one is a dialog, a wrong one the server's refusal; its "forgot" link asks the server for a
 * new one), and with the right one the card is unlinked and the screen closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class FdCardInfoTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun aCardIsUnlinkedWithTheWalletPassword() {
        StartBackends.logIn()
        val accounts = DriverAccountBackend.of(StartBackends.backend)
        val trx = FdListLoader.postData("api/driver/wallet/cards/link",
            mapOf("card_number" to "4111111111111111", "identity" to "123456789", "card_name" to "NGUYEN VAN A"))
            .get("trx_id").asString
        FdListLoader.postData("api/driver/wallet/otp/verify", mapOf("trx_id" to trx, "otp" to accounts.lastOtp(StartBackends.PHONE)))

        val card = open(FdCardInfoActivity_::class.java, intentFor(FdCardInfoActivity_::class.java)
            .putExtra("cardId", "4111111111111111").putExtra("cardName", "NGUYEN VAN A").putExtra("cardNumber", "4111 1111 1111 1111"))
        assertEquals("NGUYEN VAN A", card.cardNameView.text.toString())
        card.findViewById<View>(R.id.tv_delete).performClick()
        val confirm = latestDialog()
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { !confirm.isShowing }
        val ask = generateSequence { shadowOf(card).nextStartedActivityForResult }
            .first { it.intent.component?.className == FdPasswordInputActivity_::class.java.name }
        assertEquals(5, ask.requestCode)

        val password = open(FdPasswordInputActivity_::class.java, ask.intent)
        assertEquals(password.getString(R.string.fd_action_unlink_card), password.submitView.text.toString())
        password.submitView.performClick()
        assertEquals(password.getString(R.string.fd_label_empty_password_unlink),
            latestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        password.passwordField.setText("not-the-password")
        password.submitView.performClick()
        waitFor { password.loading?.isShowing == false }
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast())
        assertFalse(password.isFinishing)

        password.findViewById<View>(R.id.tv_recover_password).performClick()
        val recovery = open(FdForgotPasswordActivity_::class.java, generateSequence { shadowOf(password).nextStartedActivity }
            .first { it.component?.className == FdForgotPasswordActivity_::class.java.name })
        assertFalse(recovery.sendButton.isEnabled)
        recovery.emailInput.setText(" ${StartBackends.PHONE} ")
        recovery.sendButton.performClick()
        waitFor { recovery.isFinishing }
        assertEquals(listOf(StartBackends.PHONE), accounts.passwordResets())

        password.passwordField.setText(StartBackends.PASSWORD)
        password.submitView.performClick()
        waitFor { password.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(password).resultCode)
        shadowOf(card).receiveResult(ask.intent, Activity.RESULT_OK, shadowOf(password).resultIntent)
        waitFor { card.isFinishing }
        assertTrue(accounts.linkedCards(StartBackends.PHONE).isEmpty())
    }
}
