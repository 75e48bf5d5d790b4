package app.dialog2

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

/**
 * The app's permission requests: the library's request and result handling, with the
 * rationale shown by [MessageDialogFragment] (the dialog of the registered
 * [app.dialog.factory.DialogFactory]).
 */
object PermissionChecker {

    interface PermissionCallbacks : EasyPermissions.PermissionCallbacks

    interface PermissionCancelCallbacks : EasyPermissions.RationaleCallbacks

    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * True only when every given permission is granted; no permissions at all counts as granted.
     */
    @JvmStatic
    fun hasPermissions(context: Context, vararg permissions: String): Boolean =
        permissions.all { hasPermission(context, it) }

    /**
     * Granted permissions are reported at once; where a permission was refused before, the
     * rationale dialog comes first; else the system asks.
     */
    @JvmStatic
    fun requestPermissions(request: PermissionRequest) {
        val helper = request.helper
        val perms = request.perms
        if (hasPermissions(helper.context, *perms)) {
            val granted = IntArray(perms.size) { PackageManager.PERMISSION_GRANTED }
            onRequestPermissionsResult(request.requestCode, perms, granted, helper.host!!)
        } else if (helper.somePermissionDenied(*perms)) {
            val host = helper.host
            val manager = (host as? Fragment)?.childFragmentManager ?: (host as FragmentActivity).supportFragmentManager
            MessageDialogFragment.newInstance(request.rationale, request.positiveButtonText, request.negativeButtonText,
                request.theme, request.requestCode, perms).showIfNotSaved(manager, MessageDialogFragment::class.java.name)
        } else {
            helper.directRequestPermissions(request.requestCode, *perms)
        }
    }

    @JvmStatic
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray, vararg receivers: Any) =
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, *receivers)
}
