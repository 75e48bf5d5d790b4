package permissionrequest

import android.Manifest

/**
 * The permissions a web page asks for, by the short names the page uses ("storage", "camera",
 * "microphone", "location") or by their Android names.
 */
class PermissionRequest(val permissions: List<String>) {

    /** The Android permission names that the system prompt asks for. */
    fun androidPermissions(): List<String> = permissions.flatMap { NAMES[it] ?: listOf(it) }.distinct()

    companion object {
        private val NAMES = mapOf(
            "storage" to listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
            "camera" to listOf(Manifest.permission.CAMERA),
            "microphone" to listOf(Manifest.permission.RECORD_AUDIO),
            "location" to listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        )
    }
}
