package start

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import app.databinding.ViewIds
import app.dialog2.MessageDialogFragment
import app.permission4.CameraPermissions
import com.dalveren.foody.driver.gallery.CameraActivity
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.widgets.CommonDialog
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import vn.foody.delivery.R

/**
 * The permission rationale: the camera page (/driver/camera), opened without the camera
 * permission that the driver refused once, shows the rationale in the warn dialog that the
 * start's PermissionInitTask registers; its buttons ask the system again or give up the page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class PermissionRationaleTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    private val permissions = arrayOf(Manifest.permission.CAMERA, *CameraPermissions.PERMISSIONS)

    private lateinit var link: Intent

    private fun openCameraRefusedBefore(): Pair<ActivityController<CameraActivity>, CommonDialog> {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        if (!::link.isInitialized) link = StartBackends.openNativeLink("/driver/camera")
        val page = Robolectric.buildActivity(CameraActivity::class.java, link).setup()
        val rationale = page.get().supportFragmentManager
            .findFragmentByTag(MessageDialogFragment::class.java.name) as MessageDialogFragment
        val dialog = rationale.dialog as CommonDialog
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(R.string.next), dialog.findViewById<android.widget.TextView>(ViewIds.positive).text.toString())
        assertTrue("nothing asked before the rationale", shadowOf(page.get()).lastRequestedPermission == null)
        return page to dialog
    }

    @Test
    fun theRationaleAsksTheSystemAgainOrGivesUpThePage() {
        // One app start a class (the init registry is static): refused first, then accepted (the
        // page opened again with the link's intent).
        val (refused, refusedDialog) = openCameraRefusedBefore()
        refusedDialog.findViewById<View>(ViewIds.negative).performClick()
        assertTrue(shadowOf(refused.get()).lastRequestedPermission == null)
        assertTrue(refused.get().isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(refused.get()).resultCode)

        val (page, dialog) = openCameraRefusedBefore()
        dialog.findViewById<View>(ViewIds.positive).performClick()
        val asked = shadowOf(page.get()).lastRequestedPermission
        assertEquals(CameraActivity.PERMISSION_CODE, asked.requestCode)
        assertArrayEquals(permissions, asked.requestedPermissions)
        assertFalse(dialog.isShowing)
        assertFalse(page.get().isFinishing)
    }
}
