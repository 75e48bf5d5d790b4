package app.delivery.core.presentation.ui.order.multi

import com.pellavio.delivery.data.order.model.OrderStep
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The route rules the multi-order step details rest on once a step is sent: which step comes next
 * (the dialog that opens it, or the multi-order's finish) and how many steps are over.
 */
class FdMultiDetailsHelperTest {

    private val helper = FdMultiDetailsHelper.instance

    @Test
    fun theNextStepIsAnotherStepUnderWayAndEndedStepsAreCounted() {
        val picked = OrderStep(id = 1, isPick = true, status = 120)
        val dropping = OrderStep(id = 2, status = 204)
        val waiting = OrderStep(id = 3, status = 1)
        val delivered = OrderStep(id = 4, status = 220)
        helper.setSteps(listOf(picked, dropping, waiting, delivered))

        // The step just sent is skipped even while it is still under way.
        assertSame(waiting, helper.getNextStep(2))
        assertSame(dropping, helper.getNextStep(3))
        assertEquals(2, helper.completedCount)

        // A status ends a pick and a drop differently: 110 ends a pick only, 206 a drop only.
        assertTrue(FdMultiDetailsHelper.isEnded(true, 110))
        assertFalse(FdMultiDetailsHelper.isEnded(false, 110))
        assertTrue(FdMultiDetailsHelper.isEnded(false, 206))
        assertFalse(FdMultiDetailsHelper.isEnded(true, 206))

        // Nothing left under way: no next step (the multi-order is finished).
        helper.setSteps(listOf(picked, OrderStep(id = 2, status = 221), delivered))
        assertNull(helper.getNextStep(2))
        assertEquals(3, helper.completedCount)
    }
}
