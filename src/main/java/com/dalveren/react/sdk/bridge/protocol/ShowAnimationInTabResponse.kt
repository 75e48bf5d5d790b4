/*
 * Response with one flag telling whether the tab animation is showing.
 */
package com.dalveren.react.sdk.bridge.protocol

import app.navigation2.JsonModel

data class ShowAnimationInTabResponse(val showing: Boolean) : JsonModel()
