/*
 * Transformed result text plus a frameworkVersion string as a JsonModel; both JSON keys match the
 * property names and both are declared non-null.
 */
package com.dalveren.react.sdk.bridge.protocol

import com.google.gson.annotations.SerializedName
import app.navigation2.JsonModel

data class TextTransformResponse(
    @SerializedName("result") val result: String,
    @SerializedName("frameworkVersion") val frameworkVersion: String
): JsonModel()
