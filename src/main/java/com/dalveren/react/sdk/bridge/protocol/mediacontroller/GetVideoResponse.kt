/*
 * Holds a list of VideoData, so several videos can be returned.
 */
package com.dalveren.react.sdk.bridge.protocol.mediacontroller

import app.navigation2.JsonModel

data class GetVideoResponse(val videos: List<VideoData>): JsonModel()
