/*
 * React Native event named onScratchDone with an empty payload, sent to the view whose id it is
 * built with.
 */
package app.scratch;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class ScratchDoneEvent extends Event<ScratchDoneEvent> {
    public ScratchDoneEvent(final int viewId) {
        super(viewId);
    }

    @Override
    public String getEventName() {
        return "onScratchDone";
    }

    @Override
    public void dispatch(final RCTEventEmitter rctEventEmitter) {
        // The view tag is the id given to the constructor, so JavaScript receives the event on
        // that view's handler.
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), serializeEventData());
    }

    public final WritableMap serializeEventData() {
        final WritableMap event = Arguments.createMap();

        return event;
    }
}
