/*
 * Builds a message in the same shape as SwitchCameraErrorLog, with the camera-switch prefix
 * followed by the given error text.
 */
package com.dalveren.foody.driver.gallery

internal class SwitchCameraImplErrorLog(private val errMsg: String?) : () -> String {
    override fun invoke(): String {
        return "switchCamera() >>> $errMsg"
    }
}
