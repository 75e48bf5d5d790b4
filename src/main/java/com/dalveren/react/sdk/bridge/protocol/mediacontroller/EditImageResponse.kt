/*
 * Holds exactly one non-null ImageData as the edit result.
 */
package com.dalveren.react.sdk.bridge.protocol.mediacontroller

import app.navigation2.JsonModel

data class EditImageResponse(val image: ImageData) : JsonModel()
