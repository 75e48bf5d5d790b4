package start

import android.hardware.Camera
import com.dalveren.foody.camera.impl.CameraService
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.selfregistration.camera.selfietip.SelfieTipCameraActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * J5's selfie check (/driver/selfie), opened by the app's native-page link as KycCameraLinkTest
 * opens the ID camera: with the camera permission it opens the front camera.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class SelfieCheckLinkTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Before
    fun device() = StartBackends.cameras()

    @Test
    fun theSelfieLinkOpensTheFrontCamera() {
        val selfie = StartBackends.openNativeLink("/driver/selfie")
        assertEquals(SelfieTipCameraActivity::class.java.name, selfie.component!!.className)
        val page = Robolectric.buildActivity(SelfieTipCameraActivity::class.java, selfie).setup().get()
        assertFalse("the selfie page finished", page.isFinishing)
        StartBackends.idleUntil("the front camera opened") { CameraService.CameraWrapper.camera != null }
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, CameraService.CameraWrapper.cameraFacing)
    }
}
