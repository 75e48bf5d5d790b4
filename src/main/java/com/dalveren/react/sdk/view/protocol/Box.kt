/*
 * Rectangle with an id that can be returned to JS as a result; getWritableMap copies its five
 * integer fields under keys matching their names.
 */
package com.dalveren.react.sdk.view.protocol

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap

data class Box(
    val boxId: Int,
    val top: Int,
    val left: Int,
    val width: Int,
    val height: Int,
) : WritableResult {
    override fun getWritableMap(): WritableMap {
        return Arguments.createMap().apply {
            putInt("boxId", boxId)
            putInt("top", top)
            putInt("left", left)
            putInt("width", width)
            putInt("height", height)
        }
    }
}
