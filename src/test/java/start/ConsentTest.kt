package start

import android.os.Looper
import android.view.MotionEvent
import androidx.appcompat.widget.SwitchCompat
import app.databinding.ViewIds
import com.dalveren.foody.driver.consent.data.ConsentType
import com.dalveren.foody.driver.consent.ui.ConsentSettingsActivity
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.ui.LoadableSwitchCompat
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import start.SettingsSteps.allViews

/**
 * Consent from the start: the consent settings page's link (as React Native and the app's links
 * open it) goes through the deep-link processors to the router; the page shows the driver's
 * replies from the backend, and turning the marketing consent on records the driver's agreement
 * there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class ConsentTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun turningTheMarketingConsentOnRecordsTheAgreement() {
        StartBackends.logIn()
        val link = StartBackends.openNativeLink("/driver/consent_settings")
        assertEquals(ConsentSettingsActivity::class.java.name, link.component!!.className)
        val page = Robolectric.buildActivity(ConsentSettingsActivity::class.java, link).setup().visible().get()
        // The first of the page's two switches is the marketing (e-mail) consent.
        val marketing = page.window.decorView.allViews().filterIsInstance<LoadableSwitchCompat>().first()
            .findViewById<SwitchCompat>(ViewIds.switch_check_in)
        StartBackends.idleUntil("the driver's replies") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            marketing.isEnabled && !marketing.isChecked
        }
        // The switch's tap throttle counts from the page's start; a driver's tap comes later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        marketing.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        marketing.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))

        val driver = StartBackends.backend.drivers.of(StartBackends.PHONE)
        StartBackends.idleUntil("the agreement") {
            driver.consentReplies[ConsentType.MARKETING_COMMUNICATION.consentId]?.get("reply_status")?.asInt == 1
        }
        // The page's binding sets the switch on the next frame.
        StartBackends.idleUntil("the switch on") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            marketing.isChecked
        }
    }
}
