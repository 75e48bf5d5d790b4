/*
 * A React Native event sent as "onFocus" when the native view gains focus; its payload carries
 * only the view tag under "target", like BlurEvent.
 */
package app.amountinput

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class FocusEvent(viewId: Int) : Event<FocusEvent>(viewId) {

    /**
     * Returning false stops the event dispatcher from merging focus events, so each one is
     * delivered to JavaScript.
     */
    override fun canCoalesce(): Boolean {
        return false
    }

    override fun getEventName(): String {
        return "onFocus"
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter?) {
        rctEventEmitter?.receiveEvent(viewTag, eventName, serializeEventData())
    }

    fun serializeEventData(): WritableMap {
        return Arguments.createMap().apply {
            putInt("target", viewTag)
        }
    }
}
