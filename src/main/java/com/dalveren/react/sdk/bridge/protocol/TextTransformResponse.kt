package com.dalveren.react.sdk.bridge.protocol

import com.google.gson.annotations.SerializedName as c
import app.navigation2.JsonModel

/**
 * Neither field has a default, so frameworkVersion must accompany every result.
 */
data class TextTransformResponse(
    @c("result") val result: String,
    @c("frameworkVersion") val frameworkVersion: String
): JsonModel()
