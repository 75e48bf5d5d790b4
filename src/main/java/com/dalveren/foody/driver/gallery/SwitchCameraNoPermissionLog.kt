/*
 * Returns a fixed log message saying the camera switch had no camera permission.
 */
package com.dalveren.foody.driver.gallery

internal object SwitchCameraNoPermissionLog : () -> String {
    override fun invoke(): String {
        return "switchCamera() >>> no camera permission"
    }
}
