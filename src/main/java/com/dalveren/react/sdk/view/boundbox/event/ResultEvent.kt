/*
 * Reports a changed Box to JS as an onChanged event, with the box under currentBox and the kind of
 * change under changeType.
 */
package com.dalveren.react.sdk.view.boundbox.event

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.dalveren.react.sdk.view.protocol.Box

class ResultEvent(viewId: Int, val box: Box, val changedType: Int) : Event<ResultEvent>(viewId) {
    override fun getEventName(): String = EVENT_ON_RESULT

    /**
     * Returning false keeps React Native from merging pending events, so JS receives every change
     * and not just the latest.
     */
    override fun canCoalesce(): Boolean = false

    override fun dispatch(rctEventEmitter: RCTEventEmitter?) {
        // With a null emitter nothing is sent.
        rctEventEmitter?.receiveEvent(viewTag, eventName, serializeEventData())
    }

    private fun serializeEventData(): WritableMap = Arguments.createMap().apply {
        putMap("currentBox", box.writableMap)
        putInt("changeType", changedType)
    }

    companion object {
        const val EVENT_ON_RESULT = "onChanged"
    }
}
