/*
 * Carries a single advertising identifier string as a JsonModel response.
 */
package com.dalveren.react.sdk.bridge.protocol

import app.navigation2.JsonModel

data class AdvertisingIdResponse(val advertisingId: String) : JsonModel()
