/*
 * Carries a numeric error code from the camera view to JS as an onError event, serialized as a map
 * whose single key is errNo.
 */
package com.dalveren.react.sdk.view.multifuncamera.event

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class ErrorEvent(viewTag: Int, val errorNo: Int) : Event<ErrorEvent>(viewTag) {
    companion object {
        const val EVENT_ON_ERROR: String = "onError"
    }

    override fun getEventName(): String {
        return EVENT_ON_ERROR
    }

    private fun serializeEventData(): WritableMap {
        return Arguments.createMap().apply {
            putInt("errNo", errorNo)
        }
    }

    /**
     * Sends the payload to the JS listener registered for this view's tag.
     */
    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(viewTag, eventName, serializeEventData())
    }
}
