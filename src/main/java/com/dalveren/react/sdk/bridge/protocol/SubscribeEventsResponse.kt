/*
 * Response type that adds no fields of its own to JsonModel.
 */
package com.dalveren.react.sdk.bridge.protocol

import app.navigation2.JsonModel

class SubscribeEventsResponse : JsonModel()
