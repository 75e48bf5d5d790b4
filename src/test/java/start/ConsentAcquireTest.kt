package start

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import app.consent.ui.PrivacyPolicyFragment
import app.consent.ui.TermOfServiceFragment
import app.databinding.ViewIds
import app.push.SourcedPushMessage
import app.ui.base.BaseFragment
import com.dalveren.foody.driver.consent.data.ConsentType
import com.dalveren.foody.driver.consent.ui.ConsentAcquireActivity
import com.dalveren.foody.driver.consent.ui.DataSharingFragment
import com.dalveren.foody.driver.consent.ui.base.ConsentWebFragment
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.push.PushProcessor
import com.dalveren.foody.push.core.message.PushDataSection
import com.dalveren.foody.push.service.PushSourceType
import com.google.gson.JsonObject
import java.time.Duration
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import start.SettingsSteps.allViews
import vn.foody.delivery.R

/**
 * Consent from the start: the applicant-status push (channel 16) of a KYC update makes the app
 * fetch the driver's consent replies again; the consents the driver has not replied to open the
 * consent page, where one tap on agree records the driver's agreement to the terms, and on the
 * data-sharing step, which shows the text the app ships, one tap on accept records the marketing and
 * data-sharing agreements and ends the page. The QA page's consent link opens every step: one tap
 * on the data-sharing step's decline, once confirmed, records the refusals and the page goes on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class ConsentAcquireTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun unsignedConsentsOpenTheConsentPageWhereTheDriverAgreesAndDeclines() {
        // The driver agreed to the privacy policy, not to the terms of service.
        driver.consentReplies[ConsentType.PRIVACY_POLICY.consentId] =
            JsonObject().apply { addProperty("consent_id", ConsentType.PRIVACY_POLICY.consentId); addProperty("reply_status", 1) }
        StartBackends.logIn()
        val app = RuntimeEnvironment.getApplication()
        while (shadowOf(app).nextStartedActivity != null) Unit

        val body = JsonObject().apply { addProperty("id", 1); addProperty("apply_status", 2) }
        val message = SourcedPushMessage(PushSourceType.FoodyOnline, "16", PushDataSection(channel = 16, body = body, seq_id = "16"))
        // The push service hands messages over on its own thread.
        thread { PushProcessor.onPushMessages(listOf(message), false) }.join()

        var page: Intent? = null
        StartBackends.idleUntil("the consent page") {
            page = shadowOf(app).nextStartedActivity
            page != null
        }
        assertEquals(ConsentAcquireActivity::class.java.name, page!!.component!!.className)
        val marketing = listOf(ConsentType.MARKETING_COMMUNICATION, ConsentType.DATA_SHARING_AFFILIATES)
        assertEquals(
            listOf(ConsentType.TERM_OF_SERVICE.consentId) + marketing.map { it.consentId },
            page!!.getStringArrayListExtra(ConsentAcquireActivity.KEY_NEED_SHOW_CONSENTS)
        )

        // The terms' page loads; the driver ticks the box and taps agree once. The data-sharing step
        // shows its text; one tap on accept records both agreements, and the page is done.
        val acquire = Robolectric.buildActivity(ConsentAcquireActivity::class.java, page).setup().visible().get()
        agreeOnce(acquire, TermOfServiceFragment::class.java)
        val step = shown(acquire, DataSharingFragment::class.java)
        OrderSteps.framesUntil("the data-sharing text") { step.binding.textTwo.text.startsWith("Sharing your data") }
        SettingsSteps.assertReadable(step.requireView())
        step.binding.textOne.performClick()
        OrderSteps.framesUntil("the agreements") {
            marketing.all { driver.consentReplies[it.consentId]?.get("reply_status")?.asInt == 1 }
        }
        OrderSteps.framesUntil("the consent page done") { acquire.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(acquire).resultCode)

        // The QA page's consent link asks for every consent; past the privacy policy and the terms,
        // the driver declines the data-sharing step and confirms, and the page goes on.
        skipStarted()
        openQaPage().findViewById<View>(R.id.btn_launch_consent_acquire_page).performClick()
        val all = Robolectric.buildActivity(ConsentAcquireActivity::class.java, nextStartedWithFrames()).setup().visible().get()
        agreeOnce(all, PrivacyPolicyFragment::class.java)
        agreeOnce(all, TermOfServiceFragment::class.java)
        val sharing = shown(all, DataSharingFragment::class.java)
        sharing.binding.textFour.performClick()
        OrderSteps.framesUntil("the decline dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        ShadowDialog.getLatestDialog().findViewById<View>(ViewIds.positive).performClick()
        OrderSteps.framesUntil("the refusals") {
            marketing.all { driver.consentReplies[it.consentId]?.get("reply_status")?.asInt == 2 }
        }
        shown(all, BaseFragment::class.java)
    }

    private val driver get() = StartBackends.backend.drivers.of(StartBackends.PHONE)

    /** The page shows the [step]'s web page; it loads, the driver ticks the box and taps agree once: the agreement reaches the backend. */
    private fun agreeOnce(page: ConsentAcquireActivity, step: Class<out ConsentWebFragment>) {
        val fragment = shown(page, step)
        val type = fragment.getConsentType()
        val view = fragment.requireView()
        val web = view.allViews().filterIsInstance<WebView>().single()
        shadowOf(web).webViewClient.onPageFinished(web, web.url)
        view.findViewById<CheckBox>(ViewIds.cb_agree_checkbox).performClick()
        // The button's tap throttle counts from boot; a driver's tap comes later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.findViewById<View>(ViewIds.tv_agree_btn).performClick()
        OrderSteps.framesUntil("the agreement to ${type.name}") {
            driver.consentReplies[type.consentId]?.get("reply_status")?.asInt == 1
        }
    }

    /** The step of class [type] (exactly) that [page] shows, once it shows it. */
    private fun <T : Fragment> shown(page: ConsentAcquireActivity, type: Class<T>): T {
        OrderSteps.framesUntil("the step ${type.simpleName}") {
            page.supportFragmentManager.fragments.any { it.javaClass == type && it.isAdded && !it.isHidden }
        }
        return type.cast(page.supportFragmentManager.fragments.single { it.javaClass == type && it.isAdded && !it.isHidden })
    }
}
