/*
 * Carries a header's vertical offset to JavaScript as a React Native event named onHeaderMoveRSCV.
 * obtain reuses a pooled instance when one is free and otherwise allocates one, and onDispose
 * returns it to the pool, so an event must not be kept after disposal.
 */
package com.dalveren.react.sdk.view.scrollcoordinator.internal;

import androidx.core.util.Pools;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class HeaderMoveEvent extends Event<HeaderMoveEvent> {

  public static final Pools.SynchronizedPool<HeaderMoveEvent> EVENTS_POOL =
      new Pools.SynchronizedPool<>(8);

  public int offsetY;

  private void init(int viewTag, int offsetY) {
    super.init(viewTag);
    this.offsetY = offsetY;
  }

  public static HeaderMoveEvent obtain(int viewTag, int offsetY) {
    HeaderMoveEvent event = EVENTS_POOL.acquire();
    if (event == null) {
      event = new HeaderMoveEvent();
    }
    event.init(viewTag, offsetY);
    return event;
  }

  private WritableMap serializeEventData() {
    WritableMap eventData = Arguments.createMap();
    // The pixel offset is cast to whole density-independent units before it is negated; at density
    // 3, offsetY -300 becomes -100 and then 100.
    eventData.putInt(
        "offsetY", (int) PixelUtil.toDIPFromPixel(offsetY) * -1);
    return eventData;
  }

  @Override
  public void dispatch(RCTEventEmitter rctEventEmitter) {
    rctEventEmitter.receiveEvent(getViewTag(), getEventName(), serializeEventData());
  }

  @Override
  public void onDispose() {
    EVENTS_POOL.release(this);
  }

  @Override
  public String getEventName() {
    return "onHeaderMoveRSCV";
  }

}
