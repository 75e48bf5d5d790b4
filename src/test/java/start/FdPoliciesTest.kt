package start

import backend.DriverAccountBackend
import com.dalveren.foody.driver.global.DriverApplication
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import vn.foody.delivery.R
import com.dalveren.foody.driver.event.EventBroadcast
import com.pellavio.delivery.presentation.ui.home.profile.policy.FdPolicyListActivity_
import core.app.main.constant.AppConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import start.FdScreenSteps.layOut
import start.FdScreenSteps.nextStarted
import start.FdScreenSteps.open
import start.FdScreenSteps.rowTexts
import start.FdScreenSteps.waitFor

/**
 * The other version's policy list once logged in: the policies come a page at a time as the list
 * shows its end, and the app's policy event loads them again from the first page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class FdPoliciesTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun policiesComeAPageAtATimeAndThePolicyEventLoadsThemAgain() {
        StartBackends.logIn()
        val accounts = DriverAccountBackend.of(StartBackends.backend)
        (1..12).forEach { accounts.publishPolicy("Policy $it", "https://policies.invalid/$it") }

        val screen = open(FdPolicyListActivity_::class.java)
        val policies = screen.adapter!!
        waitFor { policies.loaded && !policies.loading }
        layOut(screen.recyclerView!!)
        waitFor { policies.itemCount == 12 && !policies.loading }
        assertEquals(2, screen.page)
        assertFalse(policies.hasLoadMore)
        assertEquals("Policy 12", rowTexts(screen.recyclerView!!, 0).first)

        accounts.publishPolicy("Policy 13", "https://policies.invalid/13")
        EventBroadcast.broadcast(AppConstants.EVENT_POLICY, Unit)
        waitFor { policies.itemCount == 13 || (screen.page == 1 && !policies.loading) }
        layOut(screen.recyclerView!!)
        waitFor { policies.itemCount == 13 && !policies.loading }
        assertEquals("Policy 13", rowTexts(screen.recyclerView!!, 0).first)
        screen.recyclerView!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("https://policies.invalid/13", nextStarted(screen).dataString)
    }
}
