package start

import android.app.Notification
import android.app.NotificationManager
import android.widget.TextView
import app.debug.ForegroundMonitor
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.global.currency.CurrencyUtils
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.SettingsSteps.allViews
import vn.foody.delivery.R

/**
 * The hub slot summary from the start: the logged-in app's push channel gets a hub slot summary (channel 19,
 * PushInitTask's HubSlotSummaryProcessor); the app in the foreground shows it on its pop page
 * (HubSlotSummaryPopView): the slot's interval as its title, the income in total and in parts.
 * In the background the app shows the next one as a system notification naming the hub, the
 * slot and the income.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class, NativeLibraryHost::class, NativeLibraryHost.YogaHandles::class])
class HubSlotSummaryTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @get:Rule
    val pushServer = OrderSteps.Push()
    private val push get() = pushServer.server

    @Test
    fun anEndedHubSlotsSummaryPopsUp() {
        OrderSteps.startWithPush(push)

        push.push(19, StartBackends.backend.orders.hubSlotSummary(StartBackends.PHONE, "Hub Q1", "88",
            20261216, 10 * 3600, 14 * 3600, 120000, 30000, 50000))
        val page = OrderSteps.popPage("HubSlotSummary")
        OrderSteps.framesUntil("the summary bound") { texts(page).contains("Hub slot 10:00 - 14:00") }
        val texts = texts(page)
        assertTrue(texts.toString(), texts.any { it.endsWith(CurrencyUtils.formatPrice("200000", false)) })
        for (part in listOf("120000", "30000", "50000")) {
            assertTrue(texts.toString(), CurrencyUtils.formatPrice(part, true) in texts)
        }
        SettingsSteps.assertReadable(page.window.decorView)
        page.finish()

        // The driver leaves the app: its activity callbacks mark it in the background as the last
        // activity stops (ForegroundMonitor).
        ForegroundMonitor.setForeground(false)
        push.push(19, StartBackends.backend.orders.hubSlotSummary(StartBackends.PHONE, "Hub Q2", "89",
            20261217, 15 * 3600, 19 * 3600, 90000, 0, 10000))
        val app = RuntimeEnvironment.getApplication()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val title = app.getString(R.string.hub_slot_pn_title)
        OrderSteps.framesUntil("the summary notification") {
            notifications.allNotifications.any { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() == title }
        }
        val text = notifications.allNotifications
            .first { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() == title }
            .extras.getCharSequence(Notification.EXTRA_TEXT).toString()
        for (part in listOf("Hub Q2", "17 12 2026", "15:00", "19:00", CurrencyUtils.formatPrice("100000", true))) {
            assertTrue(text, part in text)
        }
    }

    private fun texts(page: android.app.Activity) =
        page.window.decorView.allViews().filterIsInstance<TextView>().map { it.text.toString() }
}
