package com.dalveren.foody.driver.selfregistration.camera

import android.Manifest
import android.hardware.Camera
import android.os.Looper
import app.debug.AppContextHolder
import app.permission4.CameraPermissions
import com.dalveren.foody.camera.impl.CameraService
import com.dalveren.foody.driver.selfregistration.camera.id.IdCameraActivity
import com.dalveren.foody.driver.selfregistration.camera.selfietip.SelfieTipCameraActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowCamera

/**
 * The sign-up cameras as the manifest declares them: with the camera permission the ID card camera
 * opens the back camera through the app's camera service, the selfie-tip camera (its layout bound
 * through the binder mapper) the front one.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class KycCameraActivityTest {

    @Before
    fun start() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        MMKV.initialize(RuntimeEnvironment.getApplication())
        CameraService.CameraWrapper.camera = null
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        ShadowCamera.addCameraInfo(1, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.CAMERA, *CameraPermissions.PERMISSIONS)
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    @Test
    fun theIdCardCameraOpensTheBackCamera() {
        Robolectric.buildActivity(IdCameraActivity::class.java).setup()
        idleUntil { CameraService.CameraWrapper.camera != null }
        assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, CameraService.CameraWrapper.cameraFacing)
    }

    @Test
    fun theSelfieTipCameraOpensTheFrontCamera() {
        val page = Robolectric.buildActivity(SelfieTipCameraActivity::class.java).setup().get()
        assertFalse("the selfie-tip page finished", page.isFinishing)
        idleUntil { CameraService.CameraWrapper.camera != null }
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, CameraService.CameraWrapper.cameraFacing)
    }
}
