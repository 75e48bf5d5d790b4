package com.dalveren.foody.camera.impl

import android.hardware.Camera
import camera.CameraServiceLocator
import camera.CompressCallback
import camera.ResultCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowCamera
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The camera service as the camera screens get it: from the service table, on Robolectric's cameras. */
@RunWith(RobolectricTestRunner::class)
class CameraServiceTest {

    @Before
    fun addCameras() {
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        ShadowCamera.addCameraInfo(1, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
    }

    private fun prepare(facing: Int): CameraService {
        val service = CameraServiceLocator.cameraService as CameraService
        val prepared = CountDownLatch(1)
        service.prepare(RuntimeEnvironment.getApplication(), facing, object : CompressCallback {
            override fun onError(error: Exception?) = throw AssertionError(error)
            override fun onSuccess() = prepared.countDown()
        })
        assertTrue(prepared.await(5, TimeUnit.SECONDS))
        return service
    }

    @Test
    fun preparingTheFrontFacingOpensTheCameraThatFacesFront() {
        prepare(Camera.CameraInfo.CAMERA_FACING_FRONT)

        assertEquals(1, ShadowCamera.getLastOpenedCameraId())
        assertNotNull(CameraService.CameraWrapper.camera)
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, CameraService.CameraWrapper.cameraFacing)
    }

    @Test
    fun aPictureWithoutBytesIsReportedAsAFailure() {
        val service = prepare(Camera.CameraInfo.CAMERA_FACING_BACK)
        val failure = arrayOfNulls<Throwable>(1)
        val done = CountDownLatch(1)

        // Robolectric's camera hands the JPEG callback an empty picture.
        service.takePicture(0, object : ResultCallback {
            override fun onSuccess(result: String?) = done.countDown()
            override fun onFailure(exception: Throwable) {
                failure[0] = exception
                done.countDown()
            }
        }, 80, 200_000)

        assertTrue(done.await(5, TimeUnit.SECONDS))
        assertEquals("empty data content", failure[0]?.message)
    }

    @Test
    fun theNextCameraAfterTheBackOneIsTheFrontOne() {
        val service = CameraServiceLocator.cameraService!!

        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, service.getNextCameraID(Camera.CameraInfo.CAMERA_FACING_BACK))
        assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, service.getNextCameraID(Camera.CameraInfo.CAMERA_FACING_FRONT))
    }
}
