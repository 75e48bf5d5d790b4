package start

import app.push.SourcedPushMessage
import backend.ApplicantBackend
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
import org.robolectric.annotation.Config

/**
 * The self-registration pushes: the app's start registers channel 16 (applicant status) and 17
 * (KYC picture review) in its push channel table; each makes the app fetch the driver's
 * application again, and a KYC request of another kind fetches nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class SelfRegistrationPushTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    private fun push(channel: Int, body: JsonObject) {
        val message = SourcedPushMessage(PushSourceType.FoodyOnline, "$channel", PushDataSection(channel = channel, body = body, seq_id = "$channel"))
        // The push service hands messages over on its own thread.
        thread { PushProcessor.onPushMessages(listOf(message), false) }.join()
    }

    @Test
    fun statusAndPictureReviewPushesFetchTheApplicationAgain() {
        StartBackends.logIn()
        val applicant = ApplicantBackend.of(StartBackends.backend).review(StartBackends.PHONE, 2)

        push(16, JsonObject().apply { addProperty("id", applicant.id); addProperty("apply_status", 2) })
        StartBackends.idleUntil("the application fetched") { applicant.servedStatus == 2 }

        applicant.applyStatus = 3
        push(17, JsonObject().apply { addProperty("kyc_id", "K1"); addProperty("kyc_request_type", 1) })
        assertEquals("a new-driver request fetches nothing", 2, applicant.servedStatus)
        push(17, JsonObject().apply { addProperty("kyc_id", "K2"); addProperty("kyc_request_type", 2) })
        StartBackends.idleUntil("the application fetched after the picture review") { applicant.servedStatus == 3 }
    }
}
