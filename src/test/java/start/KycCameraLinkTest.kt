package start

import android.app.Activity
import android.hardware.Camera
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.databinding3.CommonCameraBinding4
import app.databinding3.CommonCameraBindingImpl
import com.dalveren.foody.camera.impl.CameraService
import com.dalveren.foody.camera.service.EnumCameraActivityUiMode
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.selfregistration.camera.common.CommonCameraActivity
import com.dalveren.foody.driver.selfregistration.camera.common.UploadPicState
import com.dalveren.foody.driver.selfregistration.camera.id.IdCameraActivity
import com.dalveren.foody.driver.selfregistration.camera.profile.ProfileCameraActivity
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * J3's KYC cameras after sign-up, opened as React Native and the app's links open them: a
 * native-page link (foody://driver/n/<route>) goes through the deep-link processors the app's
 * start sets up to the router, which starts the camera page the manifest declares; with the
 * camera permission the page opens its camera (back for the ID card, front for the profile photo)
 * through the app's camera service. The driver takes the picture and sends it: the ID card goes
 * to the backend's file upload under its scene, the profile photo to the file host, and the
 * profile page hands back the photo's name. Robolectric's camera shadows and the start host's
 * CameraHost are the device.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class, CameraHost::class, DirectoryHost::class])
class KycCameraLinkTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Before
    fun device() = StartBackends.cameras()

    @Test
    fun theIdAndProfilePicturesReachTheFileHost() {
        StartBackends.logIn()
        val id = StartBackends.openNativeLink("/driver/id_camera")
        assertEquals(IdCameraActivity::class.java.name, id.component!!.className)
        val idPage = Robolectric.buildActivity(IdCameraActivity::class.java, id).setup()
        val idBinding = binding<CommonCameraBinding4>(idPage.get())
        val card = shoot(idPage.get(), Camera.CameraInfo.CAMERA_FACING_BACK, idBinding.switchImage, idBinding.confirmButton)
        StartBackends.idleUntil("the ID card sent") { idPage.get().viewModel.mutableUploadState.value == UploadPicState.FINISH }
        assertArrayEquals(card, StartBackends.fileHost.file(md5(card)))
        assertFalse(idPage.get().isFinishing)
        idPage.pause().stop().destroy()

        val profile = StartBackends.openNativeLink("/driver/profile_camera")
        val profilePage = Robolectric.buildActivity(ProfileCameraActivity::class.java, profile).setup().get()
        val profileBinding = binding<CommonCameraBindingImpl>(profilePage)
        val photo = shoot(profilePage, Camera.CameraInfo.CAMERA_FACING_FRONT, profileBinding.ivCapture, profileBinding.btnPreview)
        StartBackends.idleUntil("the profile page done") { profilePage.isFinishing }
        assertArrayEquals(photo, StartBackends.fileHost.file(md5(photo)))
        assertEquals(Activity.RESULT_OK, shadowOf(profilePage).resultCode)
        assertEquals(md5(photo), shadowOf(profilePage).resultIntent.getStringExtra("upload_file_name_extra"))
    }

    /** The driver's shutter tap once the camera facing [facing] runs, then the send tap: the picture's bytes. */
    private fun shoot(page: CommonCameraActivity, facing: Int, shutter: View, send: View): ByteArray {
        val model = page.viewModel
        StartBackends.idleUntil("the shutter enabled") { model.triggerEnableLive.value == true }
        assertEquals(facing, CameraService.CameraWrapper.cameraFacing)
        shutter.performClick()
        StartBackends.idleUntil("the picture shown") { model.uiMode.value == EnumCameraActivityUiMode.PREVIEW }
        val picture = File(model.picturePath.value!!).readBytes()
        send.performClick()
        return picture
    }

    private fun <T : ViewDataBinding> binding(page: Activity): T =
        DataBindingUtil.findBinding(page.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))!!

    private fun md5(bytes: ByteArray) = String.format("%032x", BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)))
}
