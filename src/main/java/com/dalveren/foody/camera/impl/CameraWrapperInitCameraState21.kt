/*
 * Formats an exception raised while reading parameters during camera state setup.
 */
package com.dalveren.foody.camera.impl

private class CameraWrapperInitCameraState21(val e: Exception) : () -> String {
    override fun invoke(): String {
        return "initCameraState() >>> Exception while get parameters:$e"
    }
}
