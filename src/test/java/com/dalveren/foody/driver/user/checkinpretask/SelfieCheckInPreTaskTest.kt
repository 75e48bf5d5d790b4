package com.dalveren.foody.driver.user.checkinpretask

import android.os.Looper
import app.debug.AppContextHolder
import com.dalveren.foody.driver.MainActivity
import com.dalveren.foody.driver.selfregistration.camera.selfietip.SelfieTipCameraActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SelfieCheckInPreTaskTest {

    @Test
    fun selfieCaptureOpensTheSelfiePageFromTheTasksActivity() {
        MMKV.initialize(RuntimeEnvironment.getApplication())
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(MainActivity::class.java).get()

        SelfieCheckInPreTask(activity).startSelfieCapture()

        val deadline = System.currentTimeMillis() + 10_000
        var started = shadowOf(activity).nextStartedActivityForResult
        while (started == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
            started = shadowOf(activity).nextStartedActivityForResult
        }
        assertEquals(666, started.requestCode)
        assertEquals(SelfieTipCameraActivity::class.java.name, started.intent.component!!.className)
    }
}
