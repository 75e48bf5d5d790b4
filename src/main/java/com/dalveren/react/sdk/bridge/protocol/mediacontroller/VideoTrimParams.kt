/*
 * Holds an allowTrim flag with integer minimum and maximum durations.
 */
package com.dalveren.react.sdk.bridge.protocol.mediacontroller

data class VideoTrimParams(
    val allowTrim: Boolean,
    val minDuration: Int,
    val maxDuration: Int
)
