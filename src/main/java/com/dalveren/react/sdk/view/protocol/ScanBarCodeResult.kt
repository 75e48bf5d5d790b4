/*
 * Converts a list of decoded bar code strings into a bridge map with them as an array under
 * "barCode", keeping list order; an empty list gives an empty array.
 */
package com.dalveren.react.sdk.view.protocol

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap

class ScanBarCodeResult(val barCode: List<String>):
    WritableResult {
    override fun getWritableMap(): WritableMap {
        return Arguments.createMap().apply {
            val codes = barCode.toTypedArray()
            val array = Arguments.fromArray(codes)
            putArray("barCode", array)
        }
    }
}
