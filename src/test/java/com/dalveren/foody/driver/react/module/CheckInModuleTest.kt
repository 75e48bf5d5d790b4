package com.dalveren.foody.driver.react.module

import com.facebook.react.bridge.ReactApplicationContext
import jsengine.JsHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The selfie page asks the check-in flow to go on with its upload, and waits for the answer. */
@RunWith(RobolectricTestRunner::class)
class CheckInModuleTest {

    @Test
    fun uploadSelfieWithoutTheMainScreenIsRejected() {
        val module = CheckInModule(ReactApplicationContext(RuntimeEnvironment.getApplication()))

        // JS: NativeModules.CheckIn.uploadSelfie(), with no main screen in front.
        val upload = JsHost.call(module, "uploadSelfie")

        assertEquals("CheckInModule", upload.rejectCode)
    }
}
