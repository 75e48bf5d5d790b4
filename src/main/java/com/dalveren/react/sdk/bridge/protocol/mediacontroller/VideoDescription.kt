/*
 * Describes one video by a non-null uri and an integer duration.
 */
package com.dalveren.react.sdk.bridge.protocol.mediacontroller

data class VideoDescription(
    val uri: String,
    val duration: Int
)
