/*
 * Carries one Int creationTimeLimit; no unit or range is checked here.
 */
package com.dalveren.react.sdk.bridge.protocol.mediacontroller

import app.navigation2.JsonModel

data class GetRecentImageRequest(val creationTimeLimit: Int): JsonModel()
