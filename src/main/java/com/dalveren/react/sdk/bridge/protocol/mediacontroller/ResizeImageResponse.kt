/*
 * Wraps exactly one non-null ImageData as a JsonModel subclass.
 */
package com.dalveren.react.sdk.bridge.protocol.mediacontroller

import app.navigation2.JsonModel

data class ResizeImageResponse(
    val image: ImageData
) : JsonModel()
