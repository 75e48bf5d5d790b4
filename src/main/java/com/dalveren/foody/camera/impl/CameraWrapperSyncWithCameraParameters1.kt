/*
 * Formats a RuntimeException hit while getting camera parameters on the synchronous path.
 */
package com.dalveren.foody.camera.impl

private class CameraWrapperSyncWithCameraParameters1(private val e: RuntimeException) : () -> String {
    override fun invoke(): String {
        return "syncWithCameraParameters() >>> Exception while getting Camera.parameters:$e"
    }
}
