/*
 * Holds a single maxCount limit for picking videos.
 */
package com.dalveren.react.sdk.bridge.protocol.mediacontroller

data class VideoSourceParams(
    val maxCount: Int
)
