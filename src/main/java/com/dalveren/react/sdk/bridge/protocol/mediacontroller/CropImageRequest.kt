/*
 * Carries a nullable source string and an optional ImageAspectRatio for cropping.
 */
package com.dalveren.react.sdk.bridge.protocol.mediacontroller

import app.navigation2.JsonModel

data class CropImageRequest(val source: String?, val aspectRatio: ImageAspectRatio?) : JsonModel()
