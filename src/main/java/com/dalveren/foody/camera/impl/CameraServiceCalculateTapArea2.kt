/*
 * Formats the converted tap point, reading each FloatRef's element at invoke time, so later writes
 * show.
 */
package com.dalveren.foody.camera.impl

import kotlin.jvm.internal.Ref

private class CameraServiceCalculateTapArea2(private val convertX: Ref.FloatRef, private val convertY: Ref.FloatRef) : () -> String {

    override fun invoke(): String {
        return "calculateTapArea() >>> after convert:[${convertX.element},${convertY.element}]"
    }
}
