package start

import android.hardware.Camera
import app.databinding3.IdCameraBindingImpl
import app.databinding3.CommonCameraBindingImpl
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.selfregistration.camera.id.IdCameraActivity
import com.dalveren.foody.driver.selfregistration.camera.profile.ProfileCameraActivity
import jsengine.JsHost
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The KYC cameras after sign-up. The profile photo's page opens from a native-page link
 * (foody://driver/n/<route>) through the deep-link processors the app's start sets up to the
 * router; it sends the photo to the file host and hands back its name. The sign-up form's JS asks
 * for the ID card's front, then its back (RN GAImagePicker.registrationTakePhoto, type 2): the
 * home starts the ID camera, the driver takes the picture and sends it to the backend's file
 * upload under its scene, the page closes and JS's promise gets the name the file host keeps it
 * under. With the camera permission each page opens its camera (front for the profile photo,
 * back for the ID card) through the app's camera service; Robolectric's camera shadows and the
 * start host's CameraHost are the device.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    application = DriverApplication::class,
    shadows = [ServiceHost::class, CameraHost::class, DirectoryHost::class, NativeLibraryHost::class, NativeLibraryHost.YogaHandles::class]
)
class KycCameraLinkTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Before
    fun device() = StartBackends.cameras()

    @Test
    fun theProfileAndIdPicturesComeBackUnderTheFileHostsNames() {
        StartBackends.logIn()
        val profile = StartBackends.openNativeLink("/driver/profile_camera")
        val profilePage = Robolectric.buildActivity(ProfileCameraActivity::class.java, profile).setup().get()
        val profileBinding = OrderSteps.binding<CommonCameraBindingImpl>(profilePage)
        val photo = CameraSteps.shoot(profilePage, Camera.CameraInfo.CAMERA_FACING_FRONT, profileBinding.ivCapture, profileBinding.btnPreview)
        CameraSteps.assertHandedBack(profilePage, photo)

        val home = OrderSteps.reactHome()
        // JS: NativeModules.GAImagePicker.registrationTakePhoto(rootTag, 2), the card's front, then its back
        val picker = home.get().reactContext!!.catalystInstance.getNativeModule("GAImagePicker")!!
        repeat(2) {
            val promise = JsHost.call(picker, "registrationTakePhoto", 1, 2)
            val opened = OrderSteps.startedForResult(home.get(), IdCameraActivity::class.java)
            home.pause().stop()
            val idPage = Robolectric.buildActivity(IdCameraActivity::class.java, opened.intent).setup()
            val idBinding = OrderSteps.binding<IdCameraBindingImpl>(idPage.get())
            val card = CameraSteps.shoot(idPage.get(), Camera.CameraInfo.CAMERA_FACING_BACK, idBinding.switchImage, idBinding.confirmButton)
            CameraSteps.assertHandedBack(idPage.get(), card)
            OrderSteps.handBack(home, idPage, opened)
            OrderSteps.framesUntil("the sign-up form's answer") { promise.settled }
            assertEquals(CameraSteps.md5(card), promise.value)
        }
    }
}
