package bridge

import android.app.Application
import android.os.Looper
import app.debug.AppContextHolder
import app.services.SpearServiceLoader
import com.dalveren.android.network.service.INetworkService
import com.dalveren.foody.driver.react.core.ReactInterfaceImpl
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import jsengine.JsHost
import jsengine.JsPromise
import network2.ClientConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Every RN runtime gets the SPP package (ReactInterfaceImpl's packages): JS's GACookies reaches the
 * network service's cookies.
 */
@RunWith(RobolectricTestRunner::class)
class SppReactPackageTest {
    private lateinit var modules: Map<String, NativeModule>

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication() as Application
        AppContextHolder.init(app)
        val spp = ReactInterfaceImpl.reactPackages.filterIsInstance<SppReactPackage>().single()
        modules = spp.createNativeModules(ReactApplicationContext(app)).associateBy { it.name }
    }

    private fun settle(promise: JsPromise): JsPromise {
        var tries = 0
        while (!promise.settled && ++tries < 100) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(promise.settled)
        return promise
    }

    @Test
    fun cookieSetFromJsIsKeptByTheNetworkService() {
        // As the start's network init task does.
        val network = SpearServiceLoader.getService(INetworkService::class.java)!!
        network.init(RuntimeEnvironment.getApplication(), ClientConfig.Builder().build())
        val cookies = modules.getValue("GACookies")

        // JS: GACookies.setCookie(url, JSON.stringify({name, value})), then getCookies(url).
        val set = settle(JsHost.call(cookies, "setCookie", "https://driver.test/", """{"name":"lang","value":"vi"}"""))
        assertEquals("""{"status":1}""", set.value)
        assertEquals("vi", network.getCookies("https://driver.test/").single { it.name() == "lang" }.value())
        assertEquals("""{"lang":"vi"}""", settle(JsHost.call(cookies, "getCookies", "https://driver.test/")).value)
    }
}
