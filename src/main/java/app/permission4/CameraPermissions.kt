package app.permission4

import android.Manifest

/**
 * The storage permissions that go with the camera: the gallery reads pictures and the camera
 * screens save them.
 */
object CameraPermissions {
    @JvmField
    val PERMISSIONS = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
}
