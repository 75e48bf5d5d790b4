package com.dalveren.foody.driver.gallery

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Looper
import app.debug.AppContextHolder
import app.permission4.CameraPermissions
import com.dalveren.foody.camera.impl.CameraService
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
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
 * The camera page (route /driver/camera) as the manifest declares it: with the camera permission
 * it opens the camera through the app's camera service, and its switch button turns to the other
 * camera; a refused permission closes it without a picture.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CameraActivityTest {

    private val permissions = arrayOf(Manifest.permission.CAMERA, *CameraPermissions.PERMISSIONS)

    @Before
    fun start() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        MMKV.initialize(RuntimeEnvironment.getApplication())
        // The camera service keeps the open camera in a process-wide holder; each test starts closed.
        CameraService.CameraWrapper.camera = null
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        ShadowCamera.addCameraInfo(1, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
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
    fun thePageOpensTheBackCameraAndItsSwitchTurnsToTheFrontOne() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)

        val activity = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        idleUntil { CameraService.CameraWrapper.camera != null }
        assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, CameraService.CameraWrapper.cameraFacing)

        activity.dataBinding.onRotateClick()
        idleUntil { CameraService.CameraWrapper.cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT }
        assertEquals(1, ShadowCamera.getLastOpenedCameraId())
    }

    @Test
    fun aRefusedCameraPermissionClosesThePageWithoutAPicture() {
        val activity = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        val request = shadowOf(activity).lastRequestedPermission

        activity.onRequestPermissionsResult(
            request.requestCode,
            request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED }
        )

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
