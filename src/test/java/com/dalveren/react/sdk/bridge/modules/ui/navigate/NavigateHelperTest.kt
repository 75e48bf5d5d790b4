package com.dalveren.react.sdk.bridge.modules.ui.navigate

import android.app.Activity
import app.navigation2.DialogInfo
import app.navigation2.Navigator
import app.routing.RouteHandler
import app.routing.RouteRegistry
import app.routing.Router
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import routes.SimpleRoutePath

/**
 * A React page's navigate calls (what the JS navigator module hands to NavigateHelper) open app
 * screens by route through the app's navigator, and its pop hands the page's result back.
 */
@RunWith(RobolectricTestRunner::class)
class NavigateHelperTest {

    class OrderDetailActivity : Activity()

    private val registry = RouteRegistry().apply {
        register(0, Router("Native-Router").addHandler(object : RouteHandler() {
            override fun getPath() = SimpleRoutePath("order/detail")
            override fun getActivity() = OrderDetailActivity::class.java
        }))
    }
    private val helper = NavigateHelper(Navigator.initNew(registry, null))
    private val page = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun aReactPageOpensAnAppScreenByItsRouteAndClosesItselfWhenAsked() {
        helper.navigateAppRL(page, "driver://app/n/order/detail?orderId.i=42", """{"enterType":2,"popCount":1,"from":"home"}""")

        val started = shadowOf(page).nextStartedActivity
        assertEquals(OrderDetailActivity::class.java.name, started.component!!.className)
        val props = DialogInfo(started).data
        assertEquals(42, props.get("orderId").asInt)
        assertEquals("home", props.get("from").asString)
        // popCount 1: the page hands its caller on to the new screen and closes
        assertTrue(page.isFinishing)
    }

    @Test
    fun aReactPagesPopReturnsItsResultToTheScreenBelow() {
        helper.pop(page, """{"count":1,"data":"{\"rating\":5}"}""")

        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertEquals(5, DialogInfo(shadowOf(page).resultIntent).data.get("rating").asInt)
    }
}
