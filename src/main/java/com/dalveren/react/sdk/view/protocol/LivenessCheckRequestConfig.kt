package com.dalveren.react.sdk.view.protocol

import com.google.gson.JsonObject as k_2

/**
 * facialConfig defaults to null, so a config with no fields is still valid.
 */
data class LivenessCheckRequestConfig(
    val facialConfig: k_2? = null,
)
