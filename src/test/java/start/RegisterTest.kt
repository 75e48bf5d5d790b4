package start

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.login.ui.LoginActivity
import com.dalveren.foody.driver.user.register.FdOtpWebActivity
import com.dalveren.foody.driver.user.register.FdRegisterActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import vn.foody.delivery.R

/**
 * Sign-up: the login screen's sign-up text opens the form by its route (/user/register), each of
 * its texts readable;
 * invalid fields are marked and open nothing;
 * a valid form opens the OTP page for the phone, under its title bar with the back icon, and once
 * the OTP page answers, the application reaches the backend stand-in, once per phone.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class, NativeLibraryHost::class, NativeLibraryHost.YogaHandles::class])
class RegisterTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun aValidFormIsVerifiedByOtpAndRegisteredOnce() {
        val login = StartHost(false).launch()
        assertEquals(LoginActivity::class.java, login.javaClass)
        login.findViewById<View>(R.id.login_signup).performClick()
        val open = StartBackends.nextStarted(login)
        assertEquals(FdRegisterActivity::class.java.name, open.component!!.className)

        val form = fill("0912345678", "bad-mail", open)
        SettingsSteps.assertReadable(form.window.decorView)
        form.findViewById<View>(R.id.btn_continue).performClick()
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.email_warn_line).visibility)
        assertEquals(null, shadowOf(form).nextStartedActivity)

        form.findViewById<TextView>(R.id.et_email).text = "an@example.com"
        form.findViewById<View>(R.id.btn_continue).performClick()
        val otp = shadowOf(form).nextStartedActivityForResult
        assertEquals(FdOtpWebActivity::class.java.name, otp.intent.component!!.className)
        assertTrue(otp.intent.getStringExtra("url")!!.contains("phone_number=0912345678"))

        // The OTP page shows its title bar with its back icon; the SSO page's redirect with the
        // auth code (followed as the web view would: Robolectric's loads nothing) answers the form.
        val page = Robolectric.buildActivity(FdOtpWebActivity::class.java, otp.intent).setup().visible().get()
        val bar = page.findViewById<Toolbar>(R.id.toolbar)
        assertTrue(bar.isShown)
        assertNotNull(bar.navigationIcon)
        assertEquals(page.getString(R.string.enter_verification_code), bar.title)
        val webView = page.mWebView!!
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "https://sso.example/otp/done?auth_code=c0de"))
        assertTrue(page.isFinishing)
        val answer = shadowOf(page)
        assertEquals("c0de", answer.resultIntent.getStringExtra(FdOtpWebActivity.EXTRA_AUTH_CODE))
        form.onActivityResult(otp.requestCode, answer.resultCode, answer.resultIntent)
        waitFor { form.isFinishing }
        assertEquals("an@example.com", StartBackends.backend.registrations.byPhone["0912345678"]!!["email"])

        // The same phone again is refused, and the form stays open.
        val again = fill("0912345678", "other@example.com")
        again.findViewById<View>(R.id.btn_continue).performClick()
        again.onActivityResult(shadowOf(again).nextStartedActivityForResult.requestCode, Activity.RESULT_OK, null)
        repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(10) }
        assertTrue(!again.isFinishing)
        assertEquals("an@example.com", StartBackends.backend.registrations.byPhone["0912345678"]!!["email"])
    }

    private fun fill(
        phone: String,
        email: String,
        open: Intent = Intent(RuntimeEnvironment.getApplication(), FdRegisterActivity::class.java),
    ): FdRegisterActivity {
        val form = Robolectric.buildActivity(FdRegisterActivity::class.java, open).setup().get()
        form.findViewById<TextView>(R.id.et_first_name).text = "An"
        form.findViewById<TextView>(R.id.et_last_name).text = "Nguyen"
        form.findViewById<TextView>(R.id.et_email).text = email
        form.findViewById<TextView>(R.id.et_phone).text = phone
        form.findViewById<TextView>(R.id.et_identity).text = "123456789"
        // What the city and referral choice dialogs set.
        form.cityId = 1
        form.referId = 3
        // What the app's start opened before the form.
        while (shadowOf(form).nextStartedActivity != null) Unit
        return form
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "not in time" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }
}
