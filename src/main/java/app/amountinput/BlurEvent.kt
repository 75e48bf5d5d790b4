/*
 * A React Native event that reports the native view losing focus, sent to JavaScript as "onBlur"
 * with the view tag under "target".
 */
package app.amountinput

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class BlurEvent(viewId: Int) : Event<BlurEvent>(viewId) {

    /**
     * With coalescing off, every blur reaches JavaScript on its own instead of being merged with a
     * pending one.
     */
    override fun canCoalesce(): Boolean {
        return false
    }

    override fun getEventName(): String {
        return "onBlur"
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
