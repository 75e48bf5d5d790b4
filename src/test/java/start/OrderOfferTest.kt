package start

import backend.PushBackend
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.widgets.CommonButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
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

    private lateinit var push: PushBackend

    @Before
    fun startPush() {
        push = PushBackend.start()
        System.setProperty(PushBackend.URL_PROPERTY, push.url())
    }

    @After
    fun stopPush() {
        System.clearProperty(PushBackend.URL_PROPERTY)
        push.stop()
    }

    @Test
    fun anOfferedOrderPopsUpAndTheDriverTakesIt() {
        OrderSteps.startWithPush(push)

        push.push(1, StartBackends.backend.orders.offer(StartBackends.PHONE, "5001", "7001", "301"))
        val page = OrderSteps.popPage("AssignOrderDialog")
        page.window.decorView.allViews().filterIsInstance<CommonButton>().single().performClick()
        OrderSteps.framesUntil("the order taken") { StartBackends.backend.orders.state("5001") == "taken" }
        assertEquals("taken", StartBackends.backend.orders.state("5001"))
    }
}
