/*
 * Carries one boolean result as a JsonModel response.
 */
package com.dalveren.react.sdk.bridge.protocol

import app.navigation2.JsonModel

data class Mmu1at0rDetectionResponse(
    val result: Boolean,
) : JsonModel()
