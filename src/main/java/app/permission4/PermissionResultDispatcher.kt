/*
 * Splits one permission result into granted and denied names and reports each non-empty group to
 * every listener. Callers add and remove listeners on the public queue directly.
 */
package app.permission4

import android.content.pm.PackageManager
import java.util.concurrent.ConcurrentLinkedQueue

object PermissionResultDispatcher {
    val listeners = ConcurrentLinkedQueue<PermissionListener2>()

    interface PermissionListener2 {
        fun onDenied(permissions: List<String>)
        fun onGranted(permissions: List<String>)
    }

    fun dispatchResult(permissions: Array<out String>, grantResults: IntArray) {
        val granted = ArrayList<String>()
        val denied = ArrayList<String>()

        // grantResults is read by the position in permissions, so a shorter array throws. Any
        // value other than PERMISSION_GRANTED counts as denied.
        permissions.forEachIndexed { i, s ->
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(s)
            } else {
                denied.add(s)
            }
        }

        // For example, CAMERA and RECORD_AUDIO with GRANTED and DENIED give onGranted with CAMERA,
        // then onDenied with RECORD_AUDIO. Empty input fires neither callback.
        listeners.forEach {
            if (granted.isNotEmpty()) {
                it.onGranted(granted)
            }

            if (denied.isNotEmpty()) {
                it.onDenied(denied)
            }
        }

    }

}
