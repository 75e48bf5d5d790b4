/*
 * Wraps a single integer statusCode as a JsonModel event payload.
 */
package com.dalveren.react.sdk.bridge.protocol

import app.navigation2.JsonModel

data class PrinterStatusEventData(val statusCode: Int) : JsonModel()
