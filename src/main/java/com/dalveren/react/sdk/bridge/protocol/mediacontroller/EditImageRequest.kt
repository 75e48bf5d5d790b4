/*
 * Carries only a nullable source string for an image edit.
 */
package com.dalveren.react.sdk.bridge.protocol.mediacontroller

import app.navigation2.JsonModel

data class EditImageRequest(val source: String?) : JsonModel()
