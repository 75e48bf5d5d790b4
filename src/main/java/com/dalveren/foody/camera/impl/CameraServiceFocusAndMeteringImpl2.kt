/*
 * Formats an invalid-rect log line holding the rect and a fixed weight text of 1000.
 */
package com.dalveren.foody.camera.impl

import android.graphics.Rect

private class CameraServiceFocusAndMeteringImpl2(private val rect: Rect) : () -> String {
    override fun invoke(): String {
        return "focusAndMeteringImpl() >>> invalid rect:$rect, weight:1000"
    }
}
