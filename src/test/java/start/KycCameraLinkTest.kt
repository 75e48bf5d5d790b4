package start

import android.hardware.Camera
import com.dalveren.foody.camera.impl.CameraService
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.selfregistration.camera.id.IdCameraActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * J3's KYC ID camera and J5's selfie check, opened as React Native and the app's links open them:
 * a native-page link (foody://driver/n/<route>) goes through the deep-link processors the app's
 * start sets up to the router, which starts the camera page the manifest declares; with the
 * camera permission the page opens its camera (back for the ID card, front for the selfie)
 * through the app's camera service. Robolectric's camera shadows are the device.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class KycCameraLinkTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Before
    fun device() = StartBackends.cameras()

    @Test
    fun theIdCameraLinkOpensTheBackCamera() {
        val id = StartBackends.openNativeLink("/driver/id_camera")
        assertEquals(IdCameraActivity::class.java.name, id.component!!.className)
        Robolectric.buildActivity(IdCameraActivity::class.java, id).setup()
        StartBackends.idleUntil("the back camera opened") { CameraService.CameraWrapper.camera != null }
        assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, CameraService.CameraWrapper.cameraFacing)
    }
}
