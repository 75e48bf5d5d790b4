package app.navigation2

import android.app.Activity
import app.navigation3.NavigationHandler
import app.navigation3.NavigationHandler.NavigationData
import app.parcel.ChatSession
import app.parcel.Point2
import app.routing.RouteHandler
import app.routing.RouteRegistry
import app.routing.Router
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import routes.SimpleRoutePath

/**
 * The app's navigator: a path target goes through the route registry, pre-interceptors may rewrite
 * or stop a push, and multi-step pops chain through activity results.
 */
@RunWith(RobolectricTestRunner::class)
class DefaultNavigatorTest {

    class OrderActivity : Activity()
    class WalletActivity : Activity()

    private val registry = RouteRegistry().apply {
        register(0, Router("Native-Router")
            .addHandler(route("order", OrderActivity::class.java))
            .addHandler(route("wallet", WalletActivity::class.java)))
    }
    private val navigator = Navigator.initNew(registry, null) as DefaultNavigator
    private val from = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun aPathIsOpenedThroughItsRouteWithTheLinkParamsUnderTheCallersData() {
        navigator.push(from, NavTarget.fromPath("n/order?id.i=7&tab=items"), JsonObject().apply { addProperty("tab", "map") })

        val started = shadowOf(from).nextStartedActivityForResult
        assertEquals(OrderActivity::class.java.name, started.intent.component!!.className)
        assertEquals(1021, started.requestCode)
        val data = DialogInfo(started.intent).data
        assertEquals(7, data.get("id").asInt)
        assertEquals("map", data.get("tab").asString)
    }

    @Test
    fun aPathWithNoRouteOpensNothing() {
        navigator.push(from, NavTarget.fromPath("n/unknown"))

        assertNull(shadowOf(from).nextStartedActivity)
        assertEquals("Feature not available", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun preInterceptorsRewriteThePushAndOneThatCannotHandleItStopsIt() {
        navigator.addPreInterceptor(object : NavigationHandler {
            override fun canHandle(request: NavigationData) = true
            override fun handle(request: NavigationData) = request.copy(path = NavTarget.fromPath("n/wallet"))
        })
        navigator.push(from, NavTarget.fromPath("n/order"))
        assertEquals(WalletActivity::class.java.name, shadowOf(from).nextStartedActivity.component!!.className)

        navigator.addPreInterceptor(object : NavigationHandler {
            override fun canHandle(request: NavigationData) = false
            override fun handle(request: NavigationData) = request
        })
        navigator.push(from, NavTarget.fromPath("n/order"))
        assertNull(shadowOf(from).nextStartedActivity)
    }

    @Test
    fun aPushThatClosesScreensFirstPopsThemThenPushesFromBelow() {
        navigator.push(from, NavTarget.fromPath("n/wallet"), null, ChatSession.ofIds(0, 2))

        assertTrue(from.isFinishing)
        assertEquals(-99, shadowOf(from).resultCode)
        assertNull(shadowOf(from).nextStartedActivity)

        // the screen below carries on with the push, closing one screen (itself) as it goes
        val below = Robolectric.buildActivity(Activity::class.java).setup().get()
        navigator.onActivityResult(below, 1021, -99, shadowOf(from).resultIntent)
        assertEquals(WalletActivity::class.java.name, shadowOf(below).nextStartedActivity.component!!.className)
        assertTrue(below.isFinishing)
    }

    @Test
    fun aPopOfTwoScreensHandsItsResultToTheThirdWithTheSendersName() {
        navigator.pop(from, JsonObject().apply { addProperty("accepted", true) }, Point2(0, 2))
        assertEquals(-98, shadowOf(from).resultCode)

        val middle = Robolectric.buildActivity(Activity::class.java).setup().get()
        navigator.onActivityResult(middle, 1021, -98, shadowOf(from).resultIntent)
        assertTrue(middle.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(middle).resultCode)
        val result = DialogInfo(shadowOf(middle).resultIntent)
        assertTrue(result.data.get("accepted").asBoolean)
        assertEquals("Activity", result.senderName)
    }

    private fun route(path: String, activity: Class<out Activity>) = object : RouteHandler() {
        override fun getPath() = SimpleRoutePath(path)
        override fun getActivity() = activity
    }
}
