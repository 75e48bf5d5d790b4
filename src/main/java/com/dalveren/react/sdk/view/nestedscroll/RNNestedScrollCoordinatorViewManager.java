/*
 * Exposes NestedScrollCoordinatorView to React Native as RNNestedScrollCoordinatorView, mapping
 * four named commands to integer ids and four props to the view's setters. The prop setters only
 * store tag ids or the minimum top, while the commands trigger the lookups and scrolls. Because of
 * this split, notifyParentReady and notifyChildReady only find views once the matching id props
 * have been set.
 */
package com.dalveren.react.sdk.view.nestedscroll;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

import javax.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

public class RNNestedScrollCoordinatorViewManager extends ViewGroupManager<NestedScrollCoordinatorView> {

  @Override
  @Nullable
  public Map<String, Integer> getCommandsMap() {
    // These ids must match the case labels in receiveCommand; JavaScript looks up the number by
    // command name.
    return MapBuilder.of(
      "notifyParentReady", 1,
      "notifyChildReady", 2,
      "scrollToTop", 3,
      "smoothScrollToTop", 4
    );
  }

  @Override
  @NotNull
  public String getName() {
    return "RNNestedScrollCoordinatorView";
  }

  @Override
  public @NotNull NestedScrollCoordinatorView createViewInstance(@NotNull ThemedReactContext reactContext) {
    return new NestedScrollCoordinatorView(reactContext);
  }

  @Override public void receiveCommand(@NotNull NestedScrollCoordinatorView root, int commandId, @Nullable ReadableArray args) {
    switch (commandId) {
      case 1:
        root.notifyParentReady();
        break;
      case 2:
        root.notifyChildReady();
        break;
      // Both scroll commands ignore args and always target position 0; the view first resets the
      // child recycler view to its top.
      case 3:
        root.scrollToPosition(0);
        break;
      case 4:
        root.smoothScrollToPosition(0);
        break;
      // Unknown command ids are ignored.
      default :
        break;
    }
  }

  @ReactProp(name = "parentScrollViewId")
  public void setParentScrollViewId(@NotNull NestedScrollCoordinatorView view, @Nullable String id) {
    view.setParentRecyclerViewId(id);
  }

  @ReactProp(name = "childScrollViewId")
  public void setChildScrollViewId(@NotNull NestedScrollCoordinatorView view, @Nullable String id) {
    view.setChildRecyclerViewId(id);
  }

  @ReactProp(name = "parentLastRowViewId")
  public void setParentLastRowViewId(@NotNull NestedScrollCoordinatorView view, @Nullable String id) {
    view.setLastItemId(id);
  }

  /**
   * A null value resets the minimum top to 0 in setLastItemMinTopY.
   */
  @ReactProp(name = "parentLastRowMinTopY")
  public void setParentLastRowMinTopY(@NotNull NestedScrollCoordinatorView view, @Nullable Integer pos) {
    view.setLastItemMinTopY(pos);
  }
}
