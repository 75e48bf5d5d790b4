/*
 * Puts the synchronous parameter helper's method label in front of any given message.
 */
package com.dalveren.foody.camera.impl

private class CameraWrapperSyncWithCameraParametersCamera11(private val msg: String) : () -> String {
    override fun invoke(): String {
        return "syncWithCameraParameters() >>> $msg"
    }
}
