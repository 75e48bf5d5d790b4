/*
 * Couples a non-null source string with ImageOptionParams, as a JsonModel subclass.
 */
package com.dalveren.react.sdk.bridge.protocol.mediacontroller

import app.navigation2.JsonModel

data class ResizeImageRequest(
    val source: String,
    val imageOptions: ImageOptionParams
) : JsonModel()
