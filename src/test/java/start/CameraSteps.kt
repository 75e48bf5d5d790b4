package start

import android.app.Activity
import android.view.View
import com.dalveren.foody.camera.impl.CameraService
import com.dalveren.foody.camera.service.EnumCameraActivityUiMode
import com.dalveren.foody.driver.selfregistration.camera.common.CommonCameraActivity
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf

/**
 * What the KYC camera start tests share: the driver shooting and sending a picture on a camera
 * page (`CameraHost`'s device), and the page handing back the name the file host keeps it under.
 */
object CameraSteps {

    /** The driver's shutter tap once the camera facing [facing] runs, then the send tap: the picture's bytes. */
    fun shoot(page: CommonCameraActivity, facing: Int, shutter: View, send: View): ByteArray {
        val model = page.viewModel
        StartBackends.idleUntil("the shutter enabled") { model.triggerEnableLive.value == true }
        assertEquals(facing, CameraService.CameraWrapper.cameraFacing)
        shutter.performClick()
        StartBackends.idleUntil("the picture shown") { model.uiMode.value == EnumCameraActivityUiMode.PREVIEW }
        val picture = File(model.picturePath.value!!).readBytes()
        send.performClick()
        return picture
    }

    /** The page closes with its result: the name the file host keeps [picture] under, its bytes there. */
    fun assertHandedBack(page: Activity, picture: ByteArray) {
        StartBackends.idleUntil("${page.javaClass.simpleName} done") { page.isFinishing }
        assertArrayEquals(picture, StartBackends.fileHost.file(md5(picture)))
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertEquals(md5(picture), shadowOf(page).resultIntent.getStringExtra("upload_file_name_extra"))
    }

    fun md5(bytes: ByteArray): String = String.format("%032x", BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)))
}
