/*
 * Holds one screen brightness value as a Float.
 */
package com.dalveren.react.sdk.bridge.protocol

data class DeviceScreenBrightnessData(
    val brightness: Float,
)
