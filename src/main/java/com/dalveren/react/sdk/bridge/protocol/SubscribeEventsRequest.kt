/*
 * Request listing the events to subscribe to, each a SubscribedEvent.
 */
package com.dalveren.react.sdk.bridge.protocol

import app.navigation2.JsonModel

data class SubscribeEventsRequest(val events: List<SubscribedEvent>) : JsonModel()
