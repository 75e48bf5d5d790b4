package start

import app.delivery.core.presentation.ui.order.multi.FdMultiDetailsHelper
import app.delivery.core.usecase.UseCase
import backend.MultiOrderBackend
import com.dalveren.foody.driver.global.DriverApplication
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import fd.delivery.core.data.model.response.MultiOrderInfo
import fd.delivery.core.presentation.ui.order.multi.AcceptOrderCallback
import fd.delivery.core.presentation.ui.order.multi.LoadMultiInfoCallback
import fd.delivery.core.presentation.ui.order.multi.MultiMainView
import fd.delivery.core.presentation.ui.order.multi.MultiOrderPresenter
import fd.delivery.core.presentation.ui.order.multi.RejectOrderCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.FdScreenSteps.waitFor

/**
 * The multi-order screen's presenter, once logged in (the screen itself injects through
 * `FdApplication.instance`, null here): it loads the driver's multi-order with its route, whose
 * first step under way becomes the current one; accepting has the screen load it again, accepting
 * twice shows the server's refusal, and denying with a reason closes the screen; another driver's
 * order is not found.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class FdMultiOrderPresenterTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    /** What the presenter told the screen, in order. */
    private class Screen : MultiMainView {
        val calls = ArrayList<String>()
        var info: MultiOrderInfo? = null
        override fun showLoading() {}
        override fun hideLoading() {}
        override fun onMultiInfoLoaded(reply: MultiOrderInfo) { info = reply; calls.add("loaded") }
        override fun showError(errMsg: String) { calls.add("error: $errMsg") }
        override fun onReload() { calls.add("reload") }
        override fun onOrderStateChanged() { calls.add("closed") }
    }

    private fun run(presenter: MultiOrderPresenter, call: UseCase.Call<*>, expected: String) {
        val screen = presenter.view as Screen
        screen.calls.clear()
        presenter.disposables.add(UseCase().execute(call, true, true))
        waitFor { screen.calls.isNotEmpty() }
        assertEquals(expected, screen.calls.single())
    }

    private fun presenter(code: String, type: Int) = MultiOrderPresenter(Screen()).apply {
        orderCode = code
        orderType = type
        getMultiInfoUC.orderCode = code
        getMultiInfoUC.orderType = type
        changeStateMultiUC.orderCode = code
        changeStateMultiUC.orderType = type
    }

    @Test
    fun theDriverLoadsAcceptsAndDeniesAMultiOrder() {
        StartBackends.logIn()
        val orders = MultiOrderBackend.of(StartBackends.backend)
        val steps = JsonParser.parseString("""[
            {"id": 11, "number": "P", "name": "Shop", "status": 120, "isPick": true},
            {"id": 12, "number": "1", "name": "Ann", "status": 204, "remainTime": 12},
            {"id": 13, "number": "2", "name": "Bob", "status": 1, "remainTime": 25}]""") as JsonArray
        orders.assign(StartBackends.PHONE, "MO-1", 6, steps, 32000)
        orders.assign("0907654321", "MO-2", 6, steps, 1000)

        val presenter = presenter("MO-1", 6)
        run(presenter, LoadMultiInfoCallback(presenter), "loaded")
        val info = (presenter.view as Screen).info!!
        assertEquals(1, info.status)
        assertEquals(2, info.totalOrder)
        assertEquals("32,000", info.shipFee.value)
        assertEquals(30, info.refreshInterval)
        val helper = FdMultiDetailsHelper.instance
        helper.setSteps(info.steps)
        // The picked-up shop is done: the first drop under way is the current step.
        assertEquals(12L, helper.currentStep!!.id)
        assertEquals(listOf(0, 1, 2), helper.orderSteps.map { it.position })

        presenter.changeStateMultiUC.newState = 200
        run(presenter, AcceptOrderCallback(presenter), "reload")
        assertEquals(200, orders.order("MO-1").state)
        run(presenter, AcceptOrderCallback(presenter), "error: order already accepted")

        presenter.changeStateMultiUC.newState = 300
        presenter.changeStateMultiUC.reasonId = 0
        presenter.changeStateMultiUC.reason = "Bike broke down"
        run(presenter, RejectOrderCallback(presenter), "closed")
        assertEquals(300, orders.order("MO-1").state)
        assertEquals("Bike broke down", orders.order("MO-1").reason)

        val other = presenter("MO-2", 6)
        run(other, LoadMultiInfoCallback(other), "error: order not found")
        assertNull((other.view as Screen).info)
    }
}
