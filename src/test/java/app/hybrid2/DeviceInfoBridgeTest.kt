package app.hybrid2

import android.os.Build
import android.webkit.WebView
import bridge.typed.WebListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class DeviceInfoBridgeTest {
    @Test
    fun buildTimeIsTheBuildsSecond() {
        ReflectionHelpers.setStaticField(Build::class.java, "TIME", 1_700_000_000_000L)
        val context = RuntimeEnvironment.getApplication()
        var answer: Any? = null
        val bridge = DeviceInfoBridge(context)
        bridge.attach(WebView(context), object : WebListener() {
            override fun onResponse(id: String, body: Any) {
                answer = body
            }
        })
        bridge.start()
        bridge.request("cb_1", null)
        assertEquals(1_700_000_000, (answer as DeviceInfoBridge.RootBean).deviceLFInfo.build_time)
    }
}
