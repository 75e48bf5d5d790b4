/*
 * Holds a single non-null ImageData for the recent-image result.
 */
package com.dalveren.react.sdk.bridge.protocol.mediacontroller

import app.navigation2.JsonModel

data class GetRecentImageResponse(val image: ImageData): JsonModel()
