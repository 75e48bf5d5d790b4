/*
 * Sends a numeric error code from a native view to JS as an onError event whose payload is a map
 * with a single errorCode entry.
 */
package com.dalveren.react.sdk.view.boundbox.event

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class ErrorEvent(viewId: Int, val errorCode: Int) : Event<ErrorEvent>(viewId) {
    override fun getEventName(): String = EVENT_ON_ERROR

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        // viewTag routes the event to the JS component that owns this view.
        rctEventEmitter.receiveEvent(viewTag, eventName, serializeEventData())
    }

    private fun serializeEventData(): WritableMap = Arguments.createMap().apply {
        putInt("errorCode", errorCode)
    }

    companion object {
        const val EVENT_ON_ERROR = "onError"
    }
}
