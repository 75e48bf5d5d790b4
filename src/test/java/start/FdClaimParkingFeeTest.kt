package start

import android.app.Activity
import android.view.View
import app.delivery.core.utils.format.DateUtil
import backend.OrderReportsBackend
import com.dalveren.foody.driver.global.DriverApplication
import com.pellavio.delivery.presentation.ui.orderdetails.delivery.claimparkingfee.FdClaimParkingFeeActivity_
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
import vn.foody.delivery.R

/**
 * The other version's parking fee claim of an order, once logged in: prefilled from the fees the
 * order suggests, sent once a fee is typed (a leg with no fee stays out), and the screen closes
 * with OK; the same order can't be claimed twice, and the screen then stays.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class FdClaimParkingFeeTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    private val suggested = """[{"type":1,"fee":5000,"building":"Tower A","gate":"G1"},{"type":2,"fee":3000,"building":"Block C","gate":"Back"}]"""

    private fun claimScreen() = open(FdClaimParkingFeeActivity_::class.java,
        intentFor(FdClaimParkingFeeActivity_::class.java).putExtra("orderCode", "ORD-7").putExtra("renderDataJson", suggested))

    @Test
    fun theClaimGoesOnceWithTheFeesTyped() {
        StartBackends.logIn()
        val claims = OrderReportsBackend.of(StartBackends.backend)
        val screen = claimScreen()
        assertEquals(DateUtil.formatAmount(5000), screen.suggestPickFeeView.text.toString())
        assertEquals("Block C", screen.dropBuildingInput.text.toString())
        assertFalse(screen.submitButton.isEnabled)

        screen.pickFeeInput.setText("7000")
        screen.pickGateInput.setText("")
        assertTrue(screen.submitButton.isEnabled)
        screen.submitButton.performClick()
        waitFor { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val leg = claims.claim(StartBackends.PHONE, "ORD-7")!!.single()
        assertEquals(listOf(1L, 5000L, 7000L), listOf(leg.type.toLong(), leg.suggestedFee, leg.fee))
        assertEquals("Tower A", leg.building)
        assertNull(leg.gate)

        val again = claimScreen()
        again.dropFeeInput.setText("4000")
        again.submitButton.performClick()
        waitFor { again.loading?.isShowing == false }
        assertFalse(again.isFinishing)
        assertTrue(again.findViewById<View>(R.id.btn_submit).isEnabled)
        assertEquals(1, claims.claim(StartBackends.PHONE, "ORD-7")!!.size)
    }
}
