/*
 * Pairs an integer mode with its configuration, kept as a raw Gson JSON object.
 */
package com.dalveren.react.sdk.view.protocol

import com.google.gson.JsonObject

data class MultiFunCameraRequest(val mode: Int, val config: JsonObject)
