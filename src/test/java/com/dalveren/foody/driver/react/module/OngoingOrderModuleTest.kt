package com.dalveren.foody.driver.react.module

import com.facebook.react.bridge.ReactApplicationContext
import jsengine.JsHost
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The orders page hands the ongoing orders it fetched to the order history's red dot and awaits the answer. */
@RunWith(RobolectricTestRunner::class)
class OngoingOrderModuleTest {

    @Test
    fun fetchedOngoingOrdersAreAnswered() {
        val module = OngoingOrderModule(ReactApplicationContext(RuntimeEnvironment.getApplication()))

        // JS: await NativeModules.OngoingOrder.onFetchOngoingOrderSuccess(JSON.stringify({ongoingOrders}))
        val done = JsHost.call(module, "onFetchOngoingOrderSuccess", """{"ongoingOrders":[{"orderId":"456","buyerId":"78910","serviceType":2}]}""")

        assertTrue(done.settled)
        assertNull(done.rejectCode)
    }
}
