package app.amountinput

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

/**
 * Sent to React Native when editing of the amount field ends, with the field's final text.
 */
class EndEditingEvent(viewId: Int, @JvmField val text: String) : Event<EndEditingEvent>(viewId) {

    override fun canCoalesce(): Boolean {
        return false
    }

    override fun getEventName(): String {
        return "onEndEditing"
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter?) {
        rctEventEmitter?.receiveEvent(viewTag, eventName, serializeEventData())
    }

    fun serializeEventData(): WritableMap {
        return Arguments.createMap().apply {
            putString("text", text)
            putInt("target", viewTag)
        }
    }
}
