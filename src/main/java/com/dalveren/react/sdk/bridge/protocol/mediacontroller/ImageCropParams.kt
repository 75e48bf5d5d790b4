/*
 * Pairs a crop on/off flag with a required, non-null aspect ratio.
 */
package com.dalveren.react.sdk.bridge.protocol.mediacontroller

data class ImageCropParams(val allowsCrop: Boolean, val aspectRatio: ImageAspectRatio)
