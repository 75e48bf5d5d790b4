package com.dalveren.foody.driver.setting

import android.Manifest
import app.debug.AppContextHolder
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vn.foody.delivery.R

/** The system settings page as the manifest declares it: turning camera access on asks the driver for the camera permission. */
@RunWith(RobolectricTestRunner::class)
class SystemSettingsActivityTest {

    @Before
    fun start() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        MMKV.initialize(RuntimeEnvironment.getApplication())
    }

    @Test
    fun turningCameraAccessOnAsksForTheCameraPermission() {
        val activity = Robolectric.buildActivity(SystemSettingsActivity::class.java).setup().get()

        activity.findViewById<android.view.View>(R.id.access_camera).performClick()

        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.CAMERA))
    }
}
