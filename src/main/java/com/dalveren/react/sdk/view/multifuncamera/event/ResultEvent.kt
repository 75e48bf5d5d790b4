/*
 * Wraps a camera result of any WritableResult type into an onResult event for one view, sending
 * the mode number and the result's own map to JS.
 */
package com.dalveren.react.sdk.view.multifuncamera.event

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.dalveren.react.sdk.view.protocol.MultiCameraResult
import com.dalveren.react.sdk.view.protocol.WritableResult

class ResultEvent<T : WritableResult>(viewTag: Int, val result: MultiCameraResult<T>) :
    Event<ResultEvent<T>>(viewTag) {
    companion object {
        const val EVENT_ON_RESULT: String = "onResult"
    }

    /**
     * Disables merging so every result reaches JS, even when several are queued for the same view.
     */
    override fun canCoalesce(): Boolean {
        return false
    }

    override fun getEventName(): String {
        return EVENT_ON_RESULT
    }

    private fun serializeEventData(): WritableMap {
        return Arguments.createMap().apply {
            putInt("mode", result.mode)
            putMap("result", result.result.getWritableMap())
        }
    }

    /**
     * With a null emitter nothing is sent.
     */
    override fun dispatch(rctEventEmitter: RCTEventEmitter?) {
        rctEventEmitter?.receiveEvent(viewTag, eventName, serializeEventData())
    }
}
