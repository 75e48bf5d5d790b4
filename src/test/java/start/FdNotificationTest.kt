package start

import android.widget.TextView
import app.core.delivery.constant.AppConstants
import app.core.delivery.presentation.ui.home.notification.NotificationListFragment
import backend.DriverAccountBackend
import com.dalveren.foody.driver.event.EventBroadcast
import com.dalveren.foody.driver.global.DriverApplication
import com.pellavio.delivery.presentation.ui.home.notification.FdNotificationActivity_
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.FdScreenSteps.open
import start.FdScreenSteps.waitFor
import vn.foody.delivery.R

/**
 * The other version's notifications once logged in: each of the driver's notifications on its
 * tab's page, newest first; a notification event shows the tab it names.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class FdNotificationTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun eachNotificationShowsOnItsTabsPage() {
        StartBackends.logIn()
        val accounts = DriverAccountBackend.of(StartBackends.backend)
        accounts.sendNotification(StartBackends.PHONE, 0, "Your payout is ready", "See your wallet")
        accounts.sendNotification(StartBackends.PHONE, 1, "Maintenance tonight", "The app pauses at 2am")
        accounts.sendNotification(StartBackends.PHONE, 0, "New bonus", "Lunch rush today")

        val screen = open(FdNotificationActivity_::class.java)
        assertEquals(screen.getString(R.string.fd_label_notification), screen.findViewById<TextView>(R.id.tv_app_bar_title).text.toString())
        waitFor { screen.notifications.size == 3 && screen.supportFragmentManager.fragments.size == 3 }
        val pages = screen.supportFragmentManager.fragments.filterIsInstance<NotificationListFragment>()
            .associateBy { it.requireArguments().getInt("tab") }
        assertEquals(listOf("New bonus", "Your payout is ready"), pages[0]!!.adapter.items.map { it.get("title").asString })
        assertEquals(listOf("Maintenance tonight"), pages[1]!!.adapter.items.map { it.get("title").asString })
        assertEquals(0, pages[2]!!.adapter.items.size)

        EventBroadcast.broadcast(AppConstants.NOTIFICATION_EVENT, 2)
        waitFor { screen.viewPager!!.currentItem == 2 }
    }
}
