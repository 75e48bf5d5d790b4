/*
 * Registers the view with React Native under the name ReactScrollCoordinatorView, maps JS props
 * onto the view's setters and the notifyReady command onto notifyReady, and declares the
 * onHeaderMoveRSCV direct event. Children are routed by index: index 1 becomes the header and any
 * other index the body, so JS lists the body first and the header second. notifyReady reads the
 * header, the body and the props, so it is sent after they are all in place.
 */
package com.dalveren.react.sdk.view.scrollcoordinator;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

import javax.annotation.Nullable;

public class ReactScrollCoordinatorViewManager extends
    ViewGroupManager<ReactScrollCoordinatorView> {

  public static final int RESET_HEADER = 1;
  @Override public String getName() {
    return "ReactScrollCoordinatorView";
  }

  /**
   * Returning true tells React Native that this view positions its children itself, which
   * ReactScrollCoordinatorView does in onLayout.
   */
  @Override public boolean needsCustomLayoutForChildren() {
    return true;
  }

  @Override
  public ReactScrollCoordinatorView createViewInstance(ThemedReactContext reactContext) {
    return new ReactScrollCoordinatorView(reactContext);
  }

  @Override @Nullable
  public Map<String, Integer> getCommandsMap() {
    // The command id 1 must match the check in receiveCommand.
    return MapBuilder.of("notifyReady", RESET_HEADER);
  }

  @Override
  public void addView(ReactScrollCoordinatorView parent, View child, int index) {
    if (index == 1) {
      parent.addHeader(child);
    } else {
      parent.addBody(child);
    }
  }

  @Override
  public void receiveCommand(ReactScrollCoordinatorView root, int commandId, @Nullable ReadableArray args) {
    if (commandId == RESET_HEADER) {
      root.notifyReady();
    }
  }

  @ReactProp(name = "quickReturn")
  public void setQuickReturn(ReactScrollCoordinatorView view, boolean value) {
    view.setQuickReturn(value);
  }

  @ReactProp(name = "scrollableViewId")
  public void setScrollableViewId(ReactScrollCoordinatorView view, String scrollableViewId) {
    view.setScrollableViewId(scrollableViewId);
  }

  @ReactProp(name = "scrollableViewIds")
  public void setScrollableViewId(ReactScrollCoordinatorView view, ReadableArray scrollableViewIds) {
    // Converted to an ArrayList and kept by the view, which passes the list on each time the
    // header goes idle.
    view.setScrollableViewIds(scrollableViewIds.toArrayList());
  }

  @ReactProp(name = "fixedHeight")
  public void setStopY(ReactScrollCoordinatorView view, double stopY) {
    // Dips are converted to pixels and truncated by the int cast; for example 56 dp at density 2.5
    // gives 140 px.
    view.setFixedHeight((int) PixelUtil.toPixelFromDIP(stopY));
  }

  @ReactProp(name = "headerHeight")
  public void setHeaderHeight(ReactScrollCoordinatorView view, double headerHeight) {
    view.setHeaderHeight((int) PixelUtil.toPixelFromDIP(headerHeight));
  }

  @ReactProp(name = "snap")
  public void setSnap(ReactScrollCoordinatorView view, boolean value) {
    view.setSnapMode(value);
  }

  @ReactProp(name = "speedRatio")
  public void setSpeedRatio(ReactScrollCoordinatorView view, double value) {

  }

  /**
   * The registration name matches the event name, so JS receives the event through an
   * onHeaderMoveRSCV prop.
   */
  @Override @Nullable public Map getExportedCustomDirectEventTypeConstants() {
    return MapBuilder.builder()
        .put(
            "onHeaderMoveRSCV",
            MapBuilder.of("registrationName", "onHeaderMoveRSCV")
        )
        .build();
  }
}
