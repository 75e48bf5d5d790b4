package start

import android.view.View
import android.widget.TextView
import app.debug.ForegroundMonitor
import com.dalveren.foody.driver.db.DB
import com.dalveren.foody.driver.global.DriverApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import start.SettingsSteps.allViews
import vn.foody.delivery.R

/**
 * Ongoing orders from the start: the merchant has the driver's ongoing order ready, its push (channel 7) shows
 * the in-app notice over the screen (SimpleNotifyFloatView) with the order's pickup number; the
 * backend then cancels the order, its cancel push (channel 18) reaches the processor PushInitTask
 * registers, which keeps the cancel and shows the cancelled order's pop; its "order details" opens
 * the order's history page (React Native).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class, NativeLibraryHost::class, NativeLibraryHost.YogaHandles::class])
class OngoingOrderTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @get:Rule
    val pushServer = OrderSteps.Push()
    private val push get() = pushServer.server

    @Test
    fun aCancelledOngoingOrderPopsUpAndOpensItsHistory() {
        val app = RuntimeEnvironment.getApplication()
        OrderSteps.startWithPush(push)
        // The driver's ongoing order: taken at the backend in auto-accept mode.
        OrderSteps.autoAcceptOn()
        push.push(1, StartBackends.backend.orders.offer(StartBackends.PHONE, "5003", "7003", "303"))
        OrderSteps.popPage("AutoAcceptOrderDialog").finish()

        push.push(7, StartBackends.backend.orders.ready("5003", 12)!!)
        val notice = listOf(app.getString(R.string.order_ready_title), app.getString(R.string.order_ready_content, "#12"))
        OrderSteps.framesUntil("the order-ready notice") {
            val screen = ForegroundMonitor.getTopActivity()?.window?.decorView
            screen != null && screen.allViews().filterIsInstance<TextView>().map { it.text.toString() }.containsAll(notice)
        }

        push.push(18, StartBackends.backend.orders.cancel("5003", 1001)!!)
        OrderSteps.popPage("CancelOrderDialog")
        assertEquals("cancelled", StartBackends.backend.orders.state("5003"))
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        SettingsSteps.assertReadable(dialog)
        assertTrue(dialog.allViews().filterIsInstance<android.widget.TextView>()
            .any { it.text.toString() == app.getString(R.string.cancel_order_content) })
        // Kept as shown (status 1), so the replay on the next dialog condition leaves it out.
        val kept = runBlocking(Dispatchers.IO) { DB.currentUserDB!!.orderCancelDao().findPendingCancels(1, -1) }
        assertTrue(kept.any { it.deliveryId == "5003" })

        val positive = app.resources.getIdentifier("positive", "id", app.packageName)
        dialog.findViewById<View>(positive).performClick()
        val history = OrderSteps.nextStarted()
        assertEquals("@shopee-rn/main/ORDER_HISTORY_DETAIL", history.getStringExtra("moduleName"))
        assertTrue(history.getStringExtra("propsString")!!.contains("\"deliveryOrderId\":\"5003\""))
    }
}
