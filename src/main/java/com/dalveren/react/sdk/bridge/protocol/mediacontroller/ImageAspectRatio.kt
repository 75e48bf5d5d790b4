/*
 * Plain width and height Ints with no check for zero or negatives.
 */
package com.dalveren.react.sdk.bridge.protocol.mediacontroller

data class ImageAspectRatio(val width: Int, val height: Int)
