/*
 * React Native event named onScratchProgressChanged, carrying the scratched fraction for one view.
 */
package app.scratch;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class ScratchProgressEvent extends Event<ScratchProgressEvent> {
    /**
     * Fraction from the cover's sampled ratio, from 0 to 1.
     */
    public final float progress;

    public ScratchProgressEvent(final int viewId, final float progress) {
        super(viewId);

        this.progress = progress;
    }

    @Override
    public String getEventName() {
        return "onScratchProgressChanged";
    }

    @Override
    public void dispatch(final RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), serializeEventData());
    }

    public final WritableMap serializeEventData() {
        final WritableMap event = Arguments.createMap();
        // The float is widened to a double, the numeric type WritableMap stores.
        event.putDouble("progress", progress);
        return event;
    }
}
