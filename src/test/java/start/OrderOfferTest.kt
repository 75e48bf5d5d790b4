package start

import android.widget.TextView
import app.databinding3.AssignOrderBindingImpl
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.popmanager.activity.PopActivity
import com.dalveren.foody.driver.popmanager.helper.PopSpHelper
import com.dalveren.foody.driver.widgets.CommonButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import start.SettingsSteps.allViews
import vn.foody.delivery.R

/**
 * New orders from the start: the logged-in app's push daemon connects to the push server at its setting
 * (GlobalConfig.cometWsUrl), the server offers orders on channel 1, the app shows each on its
 * order pop page: the driver's close declines one at the backend, the driver's accept takes
 * another, and an accept the backend refuses (an offer it no longer knows) shows why. Offers past
 * the third of the day pop too (the backend's config lifts the pops' daily limit), and so does a
 * completion.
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
        val orders = StartBackends.backend.orders

        push.push(1, orders.offer(StartBackends.PHONE, "5000", "7000", "301"))
        val declined = OrderSteps.popPage("AssignOrderDialog")
        SettingsSteps.assertReadable(declined.window.decorView)
        decline(declined)
        OrderSteps.framesUntil("the order declined") { orders.state("5000") == "declined" }

        push.push(1, orders.offer(StartBackends.PHONE, "5001", "7001", "301"))
        accept(OrderSteps.popPage("AssignOrderDialog"))
        OrderSteps.framesUntil("the order taken") { orders.state("5001") == "taken" }
        assertEquals("taken", orders.state("5001"))

        push.push(1, orders.offer(StartBackends.PHONE, "5002", "7002", "301").apply { addProperty("token", "withdrawn") })
        accept(OrderSteps.popPage("AssignOrderDialog"))
        val refusal = OrderSteps.popPage("ConfirmDialog")
        OrderSteps.framesUntil("the refusal dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val texts = ShadowDialog.getLatestDialog().window!!.decorView.allViews().filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(texts.toString(), texts.contains(refusal.getString(R.string.accept_order_failed)))

        // Past the third of the day, offers still pop and the driver's answers still reach the backend.
        push.push(1, orders.offer(StartBackends.PHONE, "5003", "7003", "301"))
        decline(OrderSteps.popPage("AssignOrderDialog"))
        OrderSteps.framesUntil("the fourth order declined") { orders.state("5003") == "declined" }
        push.push(1, orders.offer(StartBackends.PHONE, "5004", "7004", "301"))
        accept(OrderSteps.popPage("AssignOrderDialog"))
        OrderSteps.framesUntil("the fifth order taken") { orders.state("5004") == "taken" }

        // So does a completion after three of them have popped today.
        repeat(3) { PopSpHelper.recordShow("OrderCompleteDialog") }
        push.push(13, orders.complete("5001", 25000)!!)
        OrderSteps.popPage("OrderCompleteDialog")
    }

    private fun decline(page: PopActivity) =
        OrderSteps.binding<AssignOrderBindingImpl>(page).iconImage.performClick()

    private fun accept(page: PopActivity) =
        page.window.decorView.allViews().filterIsInstance<CommonButton>().single().performClick()
}
