package permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import app.permission.PermissionRequest2
import com.dalveren.sz.library.livechat.WebPermissionTapAdapter
import com.dalveren.sz.livechatcontainer.manager.webviewfilepicker.IPermissionProvider
import com.dalveren.sz.livechatcontainer.manager.webviewfilepicker.IPermissionProvider.PopupTapAction
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A web page's permission request as the live chat screens route it: PermissionManager asks the
 * system, and WebPermissionTapAdapter hands the answer to the page's callback.
 */
@RunWith(RobolectricTestRunner::class)
class PermissionManagerTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val manager = PermissionManager(PermissionStore(activity.getSharedPreferences("permissionRequestedStore", Context.MODE_PRIVATE)))
    private val storage = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    private class Answer : IPermissionProvider.PermissionCallback {
        var granted: List<Boolean>? = null
        var action: PopupTapAction? = null
        override fun onPopupTap(granted: List<Boolean>, requested: List<Int>, action: PopupTapAction) {
            this.granted = granted
            this.action = action
        }
    }

    private fun ask(answer: Answer) =
        manager.requestPermission(activity, PermissionRequest2(listOf("storage"), ""), WebPermissionTapAdapter(answer))

    @Test
    fun storageIsAskedOfTheSystemAndTheGrantReachesThePage() {
        val answer = Answer()
        ask(answer)

        val prompt = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(storage, prompt.requestedPermissions)
        assertNull(answer.action)

        val granted = IntArray(2) { PackageManager.PERMISSION_GRANTED }
        manager.onRequestPermissionsResult(activity, prompt.requestCode, prompt.requestedPermissions, granted)
        assertEquals(listOf(true, true), answer.granted)
        assertEquals(PopupTapAction.NONE, answer.action)
    }

    @Test
    fun anInterruptedRequestIsACancellation() {
        val answer = Answer()
        ask(answer)
        val prompt = shadowOf(activity).lastRequestedPermission
        manager.onRequestPermissionsResult(activity, prompt.requestCode, arrayOf(), IntArray(0))
        assertEquals(PopupTapAction.CANCEL, answer.action)
    }

    @Test
    fun aDenialThatMayNotBeAskedAgainSendsThePageToSettings() {
        val first = Answer()
        ask(first)
        val prompt = shadowOf(activity).lastRequestedPermission
        val denied = IntArray(2) { PackageManager.PERMISSION_DENIED }
        manager.onRequestPermissionsResult(activity, prompt.requestCode, prompt.requestedPermissions, denied)
        assertEquals(PopupTapAction.CANCEL, first.action)

        val second = Answer()
        ask(second)
        assertEquals(PopupTapAction.SETTINGS, second.action)
        // No second system prompt was shown.
        assertEquals(prompt.requestCode, shadowOf(activity).lastRequestedPermission.requestCode)
    }

    @Test
    fun grantedPermissionsAnswerAtOnce() {
        shadowOf(activity.application).grantPermissions(*storage)
        val answer = Answer()
        ask(answer)

        assertEquals(PopupTapAction.NONE, answer.action)
        assertEquals(listOf(true, true), answer.granted)
        assertNull(shadowOf(activity).lastRequestedPermission)
    }
}
