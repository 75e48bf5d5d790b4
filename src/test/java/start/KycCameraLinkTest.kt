package start

import android.Manifest
import android.content.Intent
import android.hardware.Camera
import android.net.Uri
import app.permission4.CameraPermissions
import com.dalveren.android.deeplink.DeepLinkManager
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCamera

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
    fun theIdCameraLinkOpensTheBackCamera() {
        val id = openLink("/driver/id_camera")
        assertEquals(IdCameraActivity::class.java.name, id.component!!.className)
        Robolectric.buildActivity(IdCameraActivity::class.java, id).setup()
        StartBackends.idleUntil("the back camera opened") { CameraService.CameraWrapper.camera != null }
        assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, CameraService.CameraWrapper.cameraFacing)
    }
}
