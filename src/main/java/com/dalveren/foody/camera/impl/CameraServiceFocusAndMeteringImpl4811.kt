/*
 * Puts the autofocus success flag into the onAutoFocus log line at invoke time.
 */
package com.dalveren.foody.camera.impl

private class CameraServiceFocusAndMeteringImpl4811(private val success: Boolean) : () -> String {
    override fun invoke(): String {
        return "focusAndMeteringImpl() >>> onAutoFocus() >>> success:$success"
    }
}
