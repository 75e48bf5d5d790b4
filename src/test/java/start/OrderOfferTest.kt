package start

import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.widgets.CommonButton
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.OrderSteps.allViews

/**
 * J6 from the start: the logged-in app's push daemon connects to the push server at its setting
 * (GlobalConfig.cometWsUrl), the server offers an order on channel 1, the app shows it on its
 * order pop page, and the driver's accept takes it at the backend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class, NativeLibraryHost::class, NativeLibraryHost.YogaHandles::class])
class OrderOfferTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @get:Rule
    val pushServer = OrderSteps.Push()
    private val push get() = pushServer.server

    @Test
    fun anOfferedOrderPopsUpAndTheDriverTakesIt() {
        OrderSteps.startWithPush(push)

        push.push(1, StartBackends.backend.orders.offer(StartBackends.PHONE, "5001", "7001", "301"))
        val page = OrderSteps.popPage("AssignOrderDialog")
        OrderSteps.assertTextsApart(page.window.decorView)
        page.window.decorView.allViews().filterIsInstance<CommonButton>().single().performClick()
        OrderSteps.framesUntil("the order taken") { StartBackends.backend.orders.state("5001") == "taken" }
        assertEquals("taken", StartBackends.backend.orders.state("5001"))
    }
}
