package fd.delivery.app.presentation.ui.order.ship

import com.pellavio.delivery.presentation.ui.orderdetails.ship.FdShipDetailsActivity
import fd.delivery.app.domain.transition.model.TransitionInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException
import java.lang.reflect.Proxy

/**
 * The ship order details' rules that run without the app's components (the screen itself reads
 * FdApplication.instance, null here): which step goes on the slide, the decline button and the
 * return list, what receipt a step needs, and how the presenter reports a failed step.
 */
@RunWith(RobolectricTestRunner::class)
class ShipDetailsRulesTest {

    private fun step(code: Int, kind: String, signature: Boolean = false) = TransitionInfo().apply {
        this.code = code
        this.kind = kind
        requireSignature = signature
    }

    @Test
    fun stepsAreSortedByKindAndReceiptsFollowTheStepAndTheCash() {
        val screen = FdShipDetailsActivity()
        assertNull(screen.primaryTransition)
        val decline = step(3, TransitionInfo.KIND_ACCEPT)
        val pick = step(8, TransitionInfo.KIND_MAIN, signature = true)
        val returnGoods = step(14, TransitionInfo.KIND_RETURN)
        val toCompany = step(17, TransitionInfo.KIND_RETURN)
        screen.actionList = mutableListOf(decline, returnGoods, pick, toCompany)

        assertSame(pick, screen.primaryTransition)
        assertEquals(listOf(decline), screen.acceptTransitions)
        assertEquals(listOf(returnGoods, toCompany), screen.returnTransitions)

        // The step's own ask, whatever the payment.
        assertEquals(Pair(true, false), screen.checkRequirements(null, "card", 0.0, pick))
        // Cash collected: the payment's receipt is asked for too.
        assertEquals(Pair(false, true), screen.checkRequirements("images", "cash", 50000.0, returnGoods))
        assertEquals(Pair(true, false), screen.checkRequirements("signature", "cash", 50000.0, returnGoods))
        // Nothing collected, or not in cash: no receipt.
        assertEquals(Pair(false, false), screen.checkRequirements("images", "cash", 0.0, returnGoods))
        assertEquals(Pair(false, false), screen.checkRequirements("signature", "card", 50000.0, returnGoods))
    }

    @Test
    fun aWrongOtpAsksForItAgainAndOtherFailuresGoToTheScreen() {
        val calls = mutableListOf<String>()
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ShipDetailsView::class.java)) { _, method, args ->
            calls += method.name + (args?.toList() ?: emptyList<Any?>())
            null
        } as ShipDetailsView
        val presenter = ShipDetailsPresenter(view)

        presenter.onError(27, IOException(ShipDetailsPresenter.ERROR_INVALID_OTP))
        presenter.onError(8, IOException("order taken"))
        presenter.detach()
        presenter.onError(8, IOException("after close"))

        assertEquals(listOf("showInvalidOtpError[]", "onRequestError[8, 0, order taken]"), calls)
    }
}
