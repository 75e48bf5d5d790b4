package com.dalveren.foody.driver.gallery

import android.app.Activity
import android.content.pm.PackageManager
import app.debug.AppContextHolder
import app.permission4.CameraPermissions
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertArrayEquals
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

/**
 * The photo picker as the manifest declares it: it asks for the storage permissions before it
 * opens the gallery, and a refusal closes it without a picture (the chat's start test opens it
 * with them held).
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PhotoSelectorActivityTest {

    /** What the app's start does first: hold the app context and open the key-value store. */
    @Before
    fun start() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        MMKV.initialize(RuntimeEnvironment.getApplication())
    }

    @Test
    fun refusedStoragePermissionsClosesThePickerWithoutAPicture() {
        val activity = Robolectric.buildActivity(PhotoSelectorActivity::class.java).setup().get()

        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(PhotoSelectorActivity.REQUEST_PERMISSIONS_CODE, request.requestCode)
        assertArrayEquals(CameraPermissions.PERMISSIONS, request.requestedPermissions)
        assertFalse(activity.isFinishing)

        activity.onRequestPermissionsResult(
            request.requestCode,
            request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED }
        )

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
