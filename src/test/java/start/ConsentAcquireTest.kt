package start

import android.content.Intent
import app.push.SourcedPushMessage
import com.dalveren.foody.driver.consent.data.ConsentType
import com.dalveren.foody.driver.consent.ui.ConsentAcquireActivity
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.push.PushProcessor
import com.dalveren.foody.push.core.message.PushDataSection
import com.dalveren.foody.push.service.PushSourceType
import com.google.gson.JsonObject
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job J17 from the start: the applicant-status push (channel 16) of a KYC update makes the app
 * fetch the driver's consent replies again; the consents the driver has not replied to and the
 * app can show (of the terms of service and the privacy policy; no marketing text ships) open the
 * consent page.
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
    fun unsignedConsentsOpenTheConsentPage() {
        // The driver agreed to the privacy policy, not to the terms of service.
        StartBackends.backend.drivers.of(StartBackends.PHONE).consentReplies[ConsentType.PRIVACY_POLICY.consentId] =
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
        assertEquals(
            listOf(ConsentType.TERM_OF_SERVICE.consentId),
            page!!.getStringArrayListExtra(ConsentAcquireActivity.KEY_NEED_SHOW_CONSENTS)
        )
    }
}
