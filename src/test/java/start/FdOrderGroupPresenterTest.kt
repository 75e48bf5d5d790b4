package start

import app.delivery.core.data.api.response.GroupOrderInfo
import app.delivery.core.presentation.ui.orderdetails.group.OrderGroupManager
import app.delivery.core.presentation.ui.orderdetails.group.overall.DenyOrderGroupObserver
import app.delivery.core.presentation.ui.orderdetails.group.overall.FdOrderGroupPresenter
import app.delivery.core.presentation.ui.orderdetails.group.overall.OrderGroupInfoObserver
import app.delivery.core.presentation.ui.orderdetails.group.overall.OrderGroupView
import app.delivery.core.usecase.UseCase
import backend.GroupOrderBackend
import com.dalveren.foody.driver.global.DriverApplication
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.FdScreenSteps.waitFor

/**
 * The order group screen's presenter, once logged in (the screen itself injects through
 * `FdApplication.instance`, null here): it loads the driver's group with its stops, whose active one
 * is the current stop and whose pick-up pairs with its drop-off; denying with a reason loads the
 * group again with every stop denied, a second deny shows the server's refusal; another driver's
 * group is not found.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class FdOrderGroupPresenterTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    /** What the presenter told the screen, in order. */
    private class Screen : OrderGroupView {
        val calls = ArrayList<String>()
        var info: GroupOrderInfo? = null
        override fun showLoading() {}
        override fun hideLoading() {}
        override fun onGroupInfoLoaded(reply: GroupOrderInfo) { info = reply; calls.add("loaded") }
        override fun showError(message: String) { calls.add("error: $message") }
        override fun onEmpty() {}
    }

    private fun run(presenter: FdOrderGroupPresenter, call: UseCase.Call<*>, expected: String) {
        val screen = presenter.view as Screen
        screen.calls.clear()
        presenter.disposables.add(UseCase().execute(call, true, true))
        waitFor { screen.calls.isNotEmpty() }
        assertEquals(expected, screen.calls.single())
    }

    private fun presenter(code: String) = FdOrderGroupPresenter(Screen()).apply {
        groupCode = code
        getOrderGroupInfoUC.groupCode = code
        denyOrderGroupUC.groupCode = code
    }

    @Test
    fun theDriverLoadsAndDeniesAnOrderGroup() {
        StartBackends.logIn()
        val groups = GroupOrderBackend.of(StartBackends.backend)
        val routes = JsonParser.parseString("""[
            {"isPickUp": true, "name": "Shop", "address": "1 Main St", "code": "A1", "status": 3, "orderType": 6},
            {"isPickUp": true, "name": "Cafe", "address": "2 Main St", "code": "B2", "status": 2, "isActive": true, "orderType": 6},
            {"isPickUp": false, "name": "Ann", "address": "3 Side St", "code": "A1", "status": 2, "remainingTime": 12, "orderType": 6}]""") as JsonArray
        groups.assign(StartBackends.PHONE, "G-1", routes, 45000)
        groups.assign("0907654321", "G-2", routes, 1000)

        val presenter = presenter("G-1")
        run(presenter, OrderGroupInfoObserver(presenter), "loaded")
        val info = (presenter.view as Screen).info!!
        assertEquals(2, info.total)
        assertEquals("45,000", info.totalIncome.value)
        assertEquals(12, info.routes[2].remainingTime)
        val manager = OrderGroupManager.create("G-1")
        manager.updateRoutes(info.routes)
        assertEquals("B2", manager.currentRoute!!.code)
        assertEquals(2, manager.findPairedRoute("A1", 0)!!.index)

        presenter.denyOrderGroupUC.reasonId = 2
        presenter.denyOrderGroupUC.reasonDetail = "Too far"
        run(presenter, DenyOrderGroupObserver(presenter), "loaded")
        assertEquals(listOf(5, 5, 5), (presenter.view as Screen).info!!.routes.map { it.status })
        assertEquals("Too far", groups.group("G-1").reasonDetail)
        run(presenter, DenyOrderGroupObserver(presenter), "error: order group already denied")

        val other = presenter("G-2")
        run(other, OrderGroupInfoObserver(other), "error: order group not found")
        assertNull((other.view as Screen).info)
    }
}
