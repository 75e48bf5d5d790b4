/*
 * Formats the computed tap area, using the Rect's own toString read at invoke time.
 */
package com.dalveren.foody.camera.impl

import android.graphics.Rect

private class CameraServiceCalculateTapArea41(private val rect: Rect) : () -> String {

    override fun invoke(): String {
        return "calculateTapArea() >>> tap area:$rect"
    }
}
