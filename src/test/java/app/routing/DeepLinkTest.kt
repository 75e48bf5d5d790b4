package app.routing

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import routes.RegexRoutePath
import routes.RoutePath
import routes.SimpleRoutePath

/**
 * How a route link is read (type, path, typed query) and which handler the registry picks for it.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {

    @Test
    fun aReactNativeLinkGivesItsModulePathAndTypedParams() {
        val link = DeepLink("driver://app/rn/order/detail?orderId.i=42&big.i=5000000000&paid.b=TRUE&fee.d=1.5&note=hi&x.i=abc")

        assertTrue(link.isValid)
        assertEquals(1, link.routeType)
        assertEquals("order/detail", link.path)
        val params = link.params
        assertEquals(42, params.get("orderId").asInt)
        assertEquals(5000000000L, params.get("big").asLong)
        assertTrue(params.get("paid").asBoolean)
        assertEquals(1.5, params.get("fee").asDouble, 0.0)
        assertEquals("hi", params.get("note").asString)
        // a value that is no number keeps its full name and stays text
        assertEquals("abc", params.get("x.i").asString)
        assertFalse(params.has("x"))
    }

    @Test
    fun nativeWebAndUnknownLinks() {
        assertEquals(0, DeepLink("n/main").routeType)
        assertEquals("main", DeepLink("native/main").path)

        val web = DeepLink("https://help.example.org/faq?id=3")
        assertEquals(3, web.routeType)
        assertEquals("https://help.example.org/faq?id=3", web.path)
        assertEquals(0, web.params.size())

        // an unknown first segment, or a type with no page after it, is no valid route
        val unknown = DeepLink("shop/main")
        assertEquals("shop/main", unknown.path)
        assertFalse(unknown.isValid)
        assertFalse(DeepLink("rn").isValid)
    }

    @Test
    fun theRegistryAsksTheRoutersOfTheLinksTypeAndTheFirstMatchingHandlerWins() {
        val registry = RouteRegistry()
        val home = handler(SimpleRoutePath("home"))
        val any = handler(RegexRoutePath(".*"))
        registry.register(1, Router("React-Native").addHandler(home).addHandler(any))
        val web = handler(RegexRoutePath("https://.*"))
        registry.register(3, Router("Web").addHandler(web))

        assertSame(home, registry.find(DeepLink("rn/home")))
        assertSame(any, registry.find(DeepLink("rn/wallet/history")))
        assertSame(web, registry.find(DeepLink("https://x.org/a")))
        assertNull(registry.find(DeepLink("n/home")))
    }

    private fun handler(path: RoutePath) = object : RouteHandler() {
        override fun getPath() = path
        override fun getActivity() = Activity::class.java
    }
}
