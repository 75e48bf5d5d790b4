package com.pellavio.delivery.presentation.ui.camera

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.hardware.Camera
import android.view.View
import android.widget.TextView
import base.app.core.presentation.ui.camera.TakePictureCallback
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import vn.foody.delivery.R
import java.io.File

/** The photo screen: opens the back camera, shows the taken picture, and send returns its file. */
@RunWith(RobolectricTestRunner::class)
class FdCameraActivityTest {

    @After
    fun clearCameras() {
        ShadowCamera.clearCameraInfo()
    }

    @Test
    fun takenPictureIsShownAndSendReturnsItsPath() {
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent().setComponent(ComponentName(app, FdCameraActivity_::class.java))
            .putExtra("title", "Bill").putExtra("facing", Camera.CameraInfo.CAMERA_FACING_BACK)
        assertEquals(FdCameraActivity_::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)

        val activity = Robolectric.buildActivity(FdCameraActivity_::class.java, intent).setup().get()
        assertEquals("Bill", activity.findViewById<TextView>(R.id.tv_app_bar_title).text.toString())
        val cameraView = activity.mCameraView
        assertNotNull(cameraView.camera)

        activity.findViewById<View>(R.id.iv_take_picture).performClick()
        // The camera hands the JPEG to the callback the take button gave it.
        TakePictureCallback(cameraView, 1L, activity).onPictureTaken(byteArrayOf(1, 2, 3), cameraView.camera)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.iv_send).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.iv_take_picture).visibility)

        activity.findViewById<View>(R.id.iv_send).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val path = shadowOf(activity).resultIntent.getStringExtra("intent_key_picture_path")!!
        assertArrayEquals(byteArrayOf(1, 2, 3), File(path).readBytes())
    }
}
