package com.dalveren.web.sdk.bridge.protocol.transform

import app.navigation2.JsonModel
import com.google.gson.annotations.SerializedName as c

data class TransformTextResponse(
    @field:c("result")
    val result: String,
    @field:c("frameworkVersion")
    val frameworkVersion: String,
) : JsonModel()
