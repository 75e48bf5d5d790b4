/*
 * Config for liveness check mode, keeping the facial settings as unparsed JSON, null by default.
 */
package com.dalveren.react.sdk.view.protocol

import com.google.gson.JsonObject

data class LivenessCheckRequestConfig(
    val facialConfig: JsonObject? = null,
)
