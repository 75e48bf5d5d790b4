/*
 * Request to start shake detection with a non-null integer sensitivity.
 */
package com.dalveren.web.sdk.bridge.protocol.shake

data class StartShakeDetectionRequest(
    val sensitivity: Int
)
