package com.dalveren.foody.driver.react.module

import android.os.Looper
import com.dalveren.apm.filecache.service.FileCacheService
import com.facebook.react.bridge.ReactApplicationContext
import jsengine.JsHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The order page asks whether a delivery's receipt was uploaded; the receipt screen keeps one file per delivery. */
@RunWith(RobolectricTestRunner::class)
class OrderModuleTest {

    @Test
    fun theReceiptKeptForADeliveryReachesJs() {
        val app = RuntimeEnvironment.getApplication()
        FileCacheService.init(app)
        File(FileCacheService.fetch("receipt").path).apply { mkdirs() }.resolve("D42").writeText("R-7\n")
        val module = OrderModule(ReactApplicationContext(app))

        // JS: NativeModules.Order.getUploadReceipt(JSON.stringify({deliveryId, pageType}))
        val kept = JsHost.call(module, "getUploadReceipt", """{"deliveryId":"D42","pageType":"detail"}""")
        val none = JsHost.call(module, "getUploadReceipt", """{"deliveryId":"D43","pageType":"detail"}""")
        val bad = JsHost.call(module, "getUploadReceipt", "not json")
        repeat(100) { if (!kept.settled || !none.settled) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }

        assertEquals("""{"uploaded":true,"receiptId":"R-7"}""", kept.value)
        assertEquals("""{"uploaded":false,"receiptId":""}""", none.value)
        assertTrue(bad.rejectMessage!!.contains("params is invalid"))
    }
}
