/*
 * Builds a camera-switch log message from an error text, and a null text prints as null.
 */
package com.dalveren.foody.driver.gallery

internal class SwitchCameraErrorLog(private val errMsg: String?) : () -> String {
    override fun invoke(): String {
        return "switchCamera() >>> $errMsg"
    }
}
