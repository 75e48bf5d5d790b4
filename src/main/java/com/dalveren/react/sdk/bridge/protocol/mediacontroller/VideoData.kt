/*
 * Pairs a required VideoDescription with a tnImage description that may be null.
 */
package com.dalveren.react.sdk.bridge.protocol.mediacontroller

data class VideoData(
    val video: VideoDescription,
    val tnImage: ImageDescription?
)
