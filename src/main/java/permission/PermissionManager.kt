package permission

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.util.SparseArray
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.permission.PermissionRequest2
import app.permission.PopupPermissionHandler
import com.dalveren.addon.permissions.proto.PopupTapAction

/**
 * Asks the system for the permissions a page or the chat's start requests, by the names they use
 * ("storage", "foreground_location") or by their Android names, and answers the callback with one
 * granted flag and one grant code per Android permission. A request whose permissions are all
 * granted answers at once. A denied permission that was asked for before and may not be asked
 * again answers with SETTINGS, since only the system settings can grant it now.
 */
class PermissionManager(private val store: PermissionStore) : PopupPermissionHandler {
    private val pending = SparseArray<PopupPermissionHandler.PopupCallback>()
    private var nextRequestCode = 0x600

    override fun requestPermission(act: Activity, permissions: PermissionRequest2, callback: PopupPermissionHandler.PopupCallback) {
        val names = permissions.permissions.flatMap { NAMES[it] ?: listOf(it) }.distinct()
        val codes = names.map { ContextCompat.checkSelfPermission(act, it) }
        if (codes.all { it == PackageManager.PERMISSION_GRANTED }) {
            callback.onResult(codes.map { true }, codes, PopupTapAction.NONE)
            return
        }
        val blocked = names.filterIndexed { i, name ->
            codes[i] != PackageManager.PERMISSION_GRANTED && store.isRequested(name) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(act, name)
        }
        if (blocked.isNotEmpty()) {
            callback.onResult(codes.map { it == PackageManager.PERMISSION_GRANTED }, codes, PopupTapAction.SETTINGS)
            return
        }
        val requestCode = nextRequestCode++
        pending.put(requestCode, callback)
        store.markRequested(names)
        ActivityCompat.requestPermissions(act, names.toTypedArray(), requestCode)
    }

    fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val callback = pending.get(requestCode) ?: return
        pending.remove(requestCode)
        val granted = grantResults.map { it == PackageManager.PERMISSION_GRANTED }
        val action = if (granted.isNotEmpty() && granted.all { it }) PopupTapAction.NONE else PopupTapAction.CANCEL
        callback.onResult(granted, grantResults.toList(), action)
    }

    private companion object {
        val NAMES = mapOf(
            "storage" to listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
            "foreground_location" to listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
        )
    }
}
