package start

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.dialog.SingleChoiceDialog
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.user.register.FdOtpWebActivity
import com.pellavio.delivery.presentation.ui.user.register.FdRegisterActivity_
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
import start.FdScreenSteps.open
import start.FdScreenSteps.waitFor
import vn.foody.delivery.R

/**
 * The other version's sign-up form, each of its texts readable: the referral picked in its dialog, the phone verified by the
 * OTP page, then the application reaches the backend and the form closes; the same phone again is
 * refused and the form stays open. (Its city picker reads `FdApplication.instance`, null here: the
 * city is set as that dialog would.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class FdRegisterTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    /** Fills the form, verifies the phone and sends it. */
    private fun register(email: String): FdRegisterActivity_ {
        val form = open(FdRegisterActivity_::class.java)
        SettingsSteps.assertReadable(form.window.decorView)
        assertEquals("Register", form.findViewById<TextView>(R.id.tv_app_bar_title).text.toString())
        form.firstNameView.text = "An"
        form.lastNameView.text = "Nguyen"
        form.emailView.text = email
        form.phoneView.text = "0912345678"
        form.identityView.text = "123456789"
        form.findViewById<View>(R.id.layout_refer).performClick()
        val dialog = ShadowDialog.getLatestDialog() as SingleChoiceDialog
        assertEquals(7, dialog.choices.size)
        dialog.listener.onChoiceSelected(dialog, dialog.choices[2])
        assertEquals(3L, form.referId)
        assertEquals(form.getString(R.string.referral_source_friend_or_family), form.referValueView.text.toString())
        form.cityId = 1

        // What the app's start opened before the form.
        while (shadowOf(form).nextStartedActivity != null) Unit
        form.continueButton.performClick()
        val otp = shadowOf(form).nextStartedActivityForResult
        assertEquals(FdOtpWebActivity::class.java.name, otp.intent.component!!.className)
        assertTrue(otp.intent.getStringExtra("url")!!.contains("phone_number=0912345678"))
        form.onActivityResult(otp.requestCode, Activity.RESULT_OK, null)
        return form
    }

    @Test
    fun theVerifiedFormIsRegisteredOncePerPhone() {
        val form = register("an@example.com")
        waitFor { form.isFinishing }
        val sent = StartBackends.backend.registrations.byPhone["0912345678"]!!
        assertEquals("an@example.com", sent["email"])
        assertEquals("3", sent["refer_id"])

        val again = register("other@example.com")
        waitFor { again.loadingDialog?.isShowing == false }
        assertFalse(again.isFinishing)
        assertEquals("an@example.com", StartBackends.backend.registrations.byPhone["0912345678"]!!["email"])
    }
}
