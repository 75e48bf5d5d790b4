package start

import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding3.AutoAcceptOrderBinding
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.order.business.DeliveriesHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Auto-accept from the start: the driver turns auto-accept on (the backend's auto-take mode), and the
 * next offer is taken at the backend at once; its push (auto_take_enabled) reaches the same
 * channel-1 processor, which puts the order among the ongoing ones and shows the auto-accepted
 * order's pop instead of the accept pop; its details open the ongoing order's React Native page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class, NativeLibraryHost::class, NativeLibraryHost.YogaHandles::class])
class AutoAcceptTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @get:Rule
    val pushServer = OrderSteps.Push()
    private val push get() = pushServer.server

    @Test
    fun anOfferInAutoAcceptModeIsTakenWithoutTheAcceptPop() {
        OrderSteps.startWithPush(push)
        OrderSteps.autoAcceptOn()
        assertTrue(StartBackends.backend.drivers.of(StartBackends.PHONE).autoAccept)

        push.push(1, StartBackends.backend.orders.offer(StartBackends.PHONE, "5002", "7002", "302"))
        val others = mutableListOf<String>()
        val page = OrderSteps.popPage("AutoAcceptOrderDialog", others)
        assertFalse(others.contains("AssignOrderDialog"))
        assertEquals("taken", StartBackends.backend.orders.state("5002"))
        assertTrue(DeliveriesHelper.onGoingOrders.any { it.orderId == "7002" })

        val content = page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        SettingsSteps.assertReadable(content)
        DataBindingUtil.findBinding<AutoAcceptOrderBinding>(content)!!.tvDetail.performClick()
        val ongoing = OrderSteps.nextStarted()
        assertEquals("@shopee-rn/main/ORDER_ONGOING", ongoing.getStringExtra("moduleName"))
        assertTrue(ongoing.getStringExtra("propsString")!!.contains("\"driverDeliveryOrderId\":\"D5002\""))
        assertTrue(page.isFinishing)
    }
}
