/*
 * A React Native "onChange" event that carries the current text and a caller-supplied eventCount
 * to JavaScript. Its payload also includes the view tag under "target".
 */
package app.amountinput

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class TextChangeEvent(viewId: Int, @JvmField val text: String, @JvmField val eventCount: Int) : Event<TextChangeEvent>(viewId) {

    override fun getEventName(): String {
        return "onChange"
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter?) {
        rctEventEmitter?.receiveEvent(viewTag, eventName, serializeEventData())
    }

    /**
     * The keys "text", "eventCount" and "target" are the field names the JavaScript handler
     * receives.
     */
    fun serializeEventData(): WritableMap {
        return Arguments.createMap().apply {
            putString("text", text)
            putInt("eventCount", eventCount)
            putInt("target", viewTag)
        }
    }
}
