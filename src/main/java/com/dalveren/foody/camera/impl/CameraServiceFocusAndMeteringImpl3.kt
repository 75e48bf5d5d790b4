/*
 * Same layout as the invalid-rect line, but for an accepted rect, with weight text 1000.
 */
package com.dalveren.foody.camera.impl

import android.graphics.Rect

private class CameraServiceFocusAndMeteringImpl3(private val rect: Rect) : () -> String {
    override fun invoke(): String {
        return "focusAndMeteringImpl() >>> rect:$rect, weight:1000"
    }
}
