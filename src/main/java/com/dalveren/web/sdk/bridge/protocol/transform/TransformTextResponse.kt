/*
 * Transform response with the result string and a framework version, named explicitly for Gson.
 */
package com.dalveren.web.sdk.bridge.protocol.transform

import app.navigation2.JsonModel
import com.google.gson.annotations.SerializedName

data class TransformTextResponse(
    @field:SerializedName("result")
    val result: String,
    @field:SerializedName("frameworkVersion")
    val frameworkVersion: String,
) : JsonModel()
