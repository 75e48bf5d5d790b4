/*
 * Pairs two image descriptions, image and tnImage, and either one may be null.
 */
package com.dalveren.react.sdk.bridge.protocol.mediacontroller

data class ImageData(
    val image: ImageDescription?,
    val tnImage: ImageDescription?
)
