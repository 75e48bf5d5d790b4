/*
 * Reports a captured photo to the bridge as a map with the string "uri" under "uri" and "tnUri"
 * under "tnUri", both passed through unchanged.
 */
package com.dalveren.react.sdk.view.protocol

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap

class TakingPhotoResult(val uri: String, val tnUri: String) : WritableResult {
    override fun getWritableMap(): WritableMap {
        return Arguments.createMap().apply {
            putString("uri", uri)
            putString("tnUri", tnUri)
        }
    }
}
