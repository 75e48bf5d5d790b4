package start

import android.view.View
import app.delivery.core.data.cache.AppSettings
import app.delivery.core.events.AppConstants
import b.a.a.a.a.b.HomeBaseActivity
import b.a.a.a.a.b.HomeMenuFragment
import com.dalveren.foody.driver.event.EventBroadcast
import com.dalveren.foody.driver.global.DriverApplication
import com.pellavio.delivery.presentation.ui.home.FdHomeActivity_
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.FdScreenSteps.layOut
import start.FdScreenSteps.open
import start.FdScreenSteps.waitFor

/**
 * The other version's home, started from the manifest once logged in: it shows its five tabs, loads the driver's profile into the shipper cache (the profile page shows
 * the name), and the chat tab's dot follows the unread count until the chat tab is opened.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class FdHomeTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun loggedInShowsTabsAndProfile() {
        StartBackends.logIn()
        AppSettings.shared.shipperDetail = null
        val home = open(FdHomeActivity_::class.java)
        assertEquals(HomeBaseActivity.TAB_COUNT, home.viewPager.adapter!!.count)
        assertEquals(HomeBaseActivity.TAB_COUNT, home.tabHolder.childCount)
        waitFor { AppSettings.shared.shipperDetail != null }
        assertEquals("Driver " + StartBackends.PHONE, AppSettings.shared.shipperDetail.name)

        layOut(home.tabHolder)
        home.tabHolder.getChildAt(HomeBaseActivity.TAB_PROFILE).performClick()
        waitFor { home.pagerAdapter.pages[HomeBaseActivity.TAB_PROFILE]?.view != null }
        val profile = home.pagerAdapter.pages[HomeBaseActivity.TAB_PROFILE] as HomeMenuFragment
        assertEquals("Driver " + StartBackends.PHONE, profile.titleView.text.toString())

        EventBroadcast.broadcast(AppConstants.CHAT_UNREAD_CHANGED, 3)
        waitFor { home.chatRedDot.visibility == View.VISIBLE }
        home.tabHolder.getChildAt(HomeBaseActivity.TAB_CHAT).performClick()
        assertEquals(HomeBaseActivity.TAB_CHAT, home.viewPager.currentItem)
        assertEquals(View.INVISIBLE, home.chatRedDot.visibility)
    }
}
