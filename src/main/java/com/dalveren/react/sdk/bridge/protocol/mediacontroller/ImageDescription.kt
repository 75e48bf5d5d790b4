/*
 * Describes one image by a nullable uri plus integer width and height.
 */
package com.dalveren.react.sdk.bridge.protocol.mediacontroller

data class ImageDescription(
    val uri: String?,
    val width: Int,
    val height: Int
)
