/*
 * Holds exactly one non-null ImageData as the crop result.
 */
package com.dalveren.react.sdk.bridge.protocol.mediacontroller

import app.navigation2.JsonModel

data class CropImageResponse(val image: ImageData) : JsonModel()
