/*
 * Formats a RuntimeException caught while getting camera parameters, under the asynchronous
 * helper's label.
 */
package com.dalveren.foody.camera.impl

private class CameraServiceFocusAndMeteringImplAsync12(private val e: RuntimeException) : () -> String {
    override fun invoke(): String {
        return "asyncWithCameraParameters() >>> Exception while getting Camera.parameters:$e"
    }
}
