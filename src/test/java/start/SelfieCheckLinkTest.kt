package start

import android.Manifest
import android.content.Intent
import android.hardware.Camera
import android.net.Uri
import app.permission4.CameraPermissions
import com.dalveren.android.deeplink.DeepLinkManager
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCamera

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
    fun device() {
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        ShadowCamera.addCameraInfo(1, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.CAMERA, *CameraPermissions.PERMISSIONS)
    }

    private fun openLink(route: String): Intent {
        val app = RuntimeEnvironment.getApplication()
        StartBackends.idleUntil("the deep-link set-up") { DeepLinkManager.config.host.isNotBlank() }
        while (shadowOf(app).nextStartedActivity != null) Unit
        DeepLinkManager.processDeepLink(app, Uri.parse("foody://${DeepLinkManager.config.host}/n$route"))
        var started: Intent? = null
        StartBackends.idleUntil("$route started") { started = shadowOf(app).nextStartedActivity; started != null }
        return started!!
    }

    @Test
    fun theSelfieLinkOpensTheFrontCamera() {
        val selfie = openLink("/driver/selfie")
        assertEquals(SelfieTipCameraActivity::class.java.name, selfie.component!!.className)
        val page = Robolectric.buildActivity(SelfieTipCameraActivity::class.java, selfie).setup().get()
        assertFalse("the selfie page finished", page.isFinishing)
        StartBackends.idleUntil("the front camera opened") { CameraService.CameraWrapper.camera != null }
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, CameraService.CameraWrapper.cameraFacing)
    }
}
