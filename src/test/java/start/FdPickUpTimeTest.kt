package start

import android.app.Activity
import backend.PickUpTimeBackend
import com.dalveren.foody.driver.global.DriverApplication
import com.pellavio.delivery.presentation.ui.orderdetails.delivery.pickuptime.FdPickUpTimeActivity_
import core.app.delivery.presentation.ui.orderdetails.delivery.pickuptime.TimeOptionView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.FdScreenSteps.intentFor
import start.FdScreenSteps.open
import start.FdScreenSteps.waitFor

/**
 * The other version's pick-up time of an order, once logged in: the driver picks one of the
 * offered minutes and sends it, and the screen closes with OK; a request the server refuses (no
 * order) leaves the screen open.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class FdPickUpTimeTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun thePickedMinutesGoToTheServer() {
        StartBackends.logIn()
        val times = PickUpTimeBackend.of(StartBackends.backend)
        val screen = open(FdPickUpTimeActivity_::class.java,
            intentFor(FdPickUpTimeActivity_::class.java).putExtra("orderCode", "ORD-9").putExtra("isFromOrderDetails", true))
        assertFalse(screen.btnSend.isEnabled)
        val secondRow = screen.layoutTime.getChildAt(2) as TimeOptionView
        assertEquals("In 10 min", secondRow.secondView.text.toString())

        secondRow.secondView.performClick()
        screen.btnSend.performClick()
        waitFor { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(10, times.pickUpMinutes(StartBackends.PHONE, "ORD-9"))

        val noOrder = open(FdPickUpTimeActivity_::class.java)
        (noOrder.layoutTime.getChildAt(0) as TimeOptionView).firstView.performClick()
        noOrder.btnSend.performClick()
        waitFor { noOrder.loadingDialog?.isShowing == false }
        assertFalse(noOrder.isFinishing)
        assertTrue(noOrder.btnSend.isEnabled)
        assertNull(times.pickUpMinutes(StartBackends.PHONE, ""))
    }
}
