/*
 * Fixed singleton log text for a rect found invalid after calculation.
 */
package com.dalveren.foody.camera.impl

private object CameraServiceFocusAndMeteringImpl1 : () -> String {
    override fun invoke(): String {
        return "focusAndMeteringImpl() >>> invalid Rect after calculate"
    }
}
