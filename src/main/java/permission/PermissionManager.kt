package permission

import android.app.Activity
import android.content.pm.PackageManager
import android.util.SparseArray
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.permission.PopupPermissionHandler
import com.dalveren.addon.permissions.proto.PopupTapAction
import permissionrequest.PermissionRequest

/**
 * Asks the system for the permissions of a web page's request and answers its callback with one
 * granted flag per Android permission and the grant codes. A request whose permissions are all
 * granted answers at once. A denied permission that was asked for before and may not be asked
 * again answers with SETTINGS, since only the system settings can grant it now.
 */
class PermissionManager(private val store: PermissionStore) {
    private val pending = SparseArray<PopupPermissionHandler.PopupCallback>()
    private var nextRequestCode = 0x600

    fun requestPermissions(activity: Activity, request: PermissionRequest, callback: PopupPermissionHandler.PopupCallback) {
        val permissions = request.androidPermissions()
        val codes = permissions.map { ContextCompat.checkSelfPermission(activity, it) }
        if (codes.all { it == PackageManager.PERMISSION_GRANTED }) {
            callback.onResult(codes.map { true }, codes, PopupTapAction.NONE)
            return
        }
        val blocked = permissions.filterIndexed { i, p ->
            codes[i] != PackageManager.PERMISSION_GRANTED && store.isRequested(p) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(activity, p)
        }
        if (blocked.isNotEmpty()) {
            callback.onResult(codes.map { it == PackageManager.PERMISSION_GRANTED }, codes, PopupTapAction.SETTINGS)
            return
        }
        val requestCode = nextRequestCode++
        pending.put(requestCode, callback)
        store.markRequested(permissions)
        ActivityCompat.requestPermissions(activity, permissions.toTypedArray(), requestCode)
    }

    fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val callback = pending.get(requestCode) ?: return
        pending.remove(requestCode)
        val granted = grantResults.map { it == PackageManager.PERMISSION_GRANTED }
        val action = if (granted.all { it }) PopupTapAction.NONE else PopupTapAction.CANCEL
        callback.onResult(granted, grantResults.toList(), action)
    }
}
