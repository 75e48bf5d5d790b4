package start

import android.app.Activity
import android.widget.TextView
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.global.currency.CurrencyUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import start.SettingsSteps.allViews
import vn.foody.delivery.R

/**
 * The pops of a stacked order from the start: the driver, in auto-accept mode, holds two
 * deliveries of one delivery order. The first one's completion (channel 13, PushInitTask's
 * OrderCompleteProcessor) pops the order-complete page (OrderCompletePopView): one of two done,
 * another to deliver. The second one's cancel (channel 18, OrderCancelProcessor) then pops the
 * stack's cancel page (OrderStackCancelView) with what the completed one earned.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class, NativeLibraryHost::class, NativeLibraryHost.YogaHandles::class])
class StackOrderPopsTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @get:Rule
    val pushServer = OrderSteps.Push()
    private val push get() = pushServer.server

    @Test
    fun aStackedOrdersCompletionAndCancelPopUp() {
        val app = RuntimeEnvironment.getApplication()
        val orders = StartBackends.backend.orders
        OrderSteps.startWithPush(push)
        OrderSteps.autoAcceptOn()
        push.push(1, orders.offer(StartBackends.PHONE, "5006", "7006", "306"))
        OrderSteps.popPage("AutoAcceptOrderDialog").finish()
        push.push(1, orders.offer(StartBackends.PHONE, "5007", "7007", "307"))

        push.push(13, orders.complete("5006", 25000)!!)
        val complete = OrderSteps.popPage("OrderCompleteDialog")
        OrderSteps.framesUntil("the completion bound") {
            texts(complete).contains(app.getString(R.string.complete_order_ongoing_title))
        }
        val completeTexts = texts(complete)
        assertTrue(completeTexts.toString(), app.getString(R.string.order_title_earned_from, 1) in completeTexts)
        assertTrue(completeTexts.toString(), app.getString(R.string.next_order) in completeTexts)
        assertTrue(completeTexts.toString(), app.getString(R.string.complete_order_ongoing_content) in completeTexts)
        SettingsSteps.assertReadable(complete.window.decorView)
        complete.finish()

        push.push(18, orders.cancel("5007", 1001)!!)
        val cancel = OrderSteps.popPage("OrderStackCancel")
        assertEquals("cancelled", orders.state("5007"))
        OrderSteps.framesUntil("the cancel bound") {
            texts(cancel).contains(app.getString(R.string.cancel_order_title, " #1 "))
        }
        val cancelTexts = texts(cancel)
        assertTrue(cancelTexts.toString(), app.getString(R.string.order_title_earned) in cancelTexts)
        assertTrue(cancelTexts.toString(), cancelTexts.any { it.endsWith(CurrencyUtils.formatPrice("25000", false)) })
        SettingsSteps.assertReadable(cancel.window.decorView)
    }

    private fun texts(page: Activity) =
        page.window.decorView.allViews().filterIsInstance<TextView>().map { it.text.toString() }
}
