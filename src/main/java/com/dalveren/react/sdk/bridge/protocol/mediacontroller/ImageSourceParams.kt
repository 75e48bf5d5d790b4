/*
 * Holds a maxCount limit and an allowPreview flag for picking images.
 */
package com.dalveren.react.sdk.bridge.protocol.mediacontroller

data class ImageSourceParams(
    val maxCount: Int,
    val allowPreview: Boolean
)
