/*
 * Formats the log line for the focus-supported branch, including the focus mode that was read
 * before it.
 */
package com.dalveren.foody.camera.impl

private class CameraServiceFocusAndMeteringImpl43(private val lastFocusMode: String) : () -> String {
    override fun invoke(): String {
        return "focusAndMeteringImpl() >>> support semi-auto focus, lastFocusMode:$lastFocusMode"
    }
}
