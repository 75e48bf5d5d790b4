package bridge

import android.app.Application
import android.os.Looper
import app.debug.AppContextHolder
import com.dalveren.foody.driver.react.core.ReactInterfaceImpl
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleTest
import com.facebook.react.bridge.ReactApplicationContext
import com.google.gson.JsonParser
import jsengine.JsHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Every RN runtime gets the SPP package (ReactInterfaceImpl's packages); its share addon (GAShare)
 * hands a share from the current RN screen to the app's share provider (bridge.ShareProvider, which
 * only logs it), whose answer reaches JS.
 */
@RunWith(RobolectricTestRunner::class)
class SppReactPackageTest {

    @Test
    fun theShareAddonHandsTheCurrentScreensShareToTheProvider() {
        val app = RuntimeEnvironment.getApplication() as Application
        AppContextHolder.init(app)
        val context = ReactApplicationContext(app)
        // The RN page JS calls from (BaseReactActivity on a phone), root tag 11.
        context.onHostResume(Robolectric.buildActivity(ReactBaseModuleTest.Screen::class.java).setup().get())
        val spp = ReactInterfaceImpl.reactPackages.filterIsInstance<SppReactPackage>().single()
        val share = spp.createNativeModules(context).single { it.name == "GAShare" }

        // JS: NativeModules.GAShare.shareData(rootTag, JSON.stringify({sharingAppID, sharingData}))
        val content = """{"sharingAppID":"zalo","sharingData":{"text":"order 7"}}"""
        val own = JsHost.call(share, "shareData", 11.0, content)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, JsonParser.parseString(own.value as String).asJsonObject["status"].asInt)
    }
}
