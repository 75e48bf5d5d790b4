package start

import android.hardware.Camera
import app.databinding3.CameraActivityBinding
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.selfregistration.camera.selfietip.SelfieTipCameraActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The selfie check (/driver/selfie), opened by the app's native-page link as KycCameraLinkTest
 * opens the profile camera: with the camera permission it opens the front camera; the driver takes
 * the selfie and sends it to the backend's file upload (scene driver-selfie), and the page closes
 * handing back the name the file host keeps it under.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class, CameraHost::class, DirectoryHost::class])
class SelfieCheckLinkTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Before
    fun device() = StartBackends.cameras()

    @Test
    fun theSelfieLinksPageHandsBackTheSelfiesName() {
        StartBackends.logIn()
        val selfie = StartBackends.openNativeLink("/driver/selfie")
        assertEquals(SelfieTipCameraActivity::class.java.name, selfie.component!!.className)
        val page = Robolectric.buildActivity(SelfieTipCameraActivity::class.java, selfie).setup().get()
        val binding = OrderSteps.binding<CameraActivityBinding>(page)
        // The layout's shutter is the binding's galleryButton, its Confirm the actionButton.
        val photo = CameraSteps.shoot(page, Camera.CameraInfo.CAMERA_FACING_FRONT, binding.galleryButton, binding.actionButton)
        CameraSteps.assertHandedBack(page, photo)
    }
}
