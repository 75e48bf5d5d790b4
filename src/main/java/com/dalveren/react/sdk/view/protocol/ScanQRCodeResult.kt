/*
 * Converts decoded QR code strings into a bridge map with them as an array under "qrCode", in list
 * order; an empty list gives an empty array.
 */
package com.dalveren.react.sdk.view.protocol

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap

class ScanQRCodeResult(val qrCode: List<String>) : WritableResult {
    override fun getWritableMap(): WritableMap {
        return Arguments.createMap().apply {
            val codes = qrCode.toTypedArray()
            val array = Arguments.fromArray(codes)
            putArray("qrCode", array)
        }
    }
}
