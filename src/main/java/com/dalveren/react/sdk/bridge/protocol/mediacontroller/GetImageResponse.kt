/*
 * Holds a list of ImageData, so one response can return several images.
 */
package com.dalveren.react.sdk.bridge.protocol.mediacontroller

import app.navigation2.JsonModel

data class GetImageResponse(val images: List<ImageData>): JsonModel()
