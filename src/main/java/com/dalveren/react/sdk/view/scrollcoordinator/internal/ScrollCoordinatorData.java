/*
 * Holds the settings a scroll coordinator is hooked up with: the header view, its height, a fixed
 * height, snap and quick-return flags, an attached flag and a listener. Values are set on the
 * nested Builder and copied into a new instance by build. Fields left unset keep Java defaults of
 * zero, false or null.
 */
package com.dalveren.react.sdk.view.scrollcoordinator.internal;

import android.view.View;

import com.dalveren.react.sdk.view.scrollcoordinator.ScrollCoordinatorListener;

public class ScrollCoordinatorData {

  /**
   * These fields are public and writable, so a built instance can still be changed after build,
   * and the getters are not the only way in.
   */
  public View headerView;
  public int headerHeight;
  public int fixedHeight;
  public boolean snapMode;
  public boolean quickReturn;
  public boolean isAttached;
  public ScrollCoordinatorListener listener;

  public int getFixedHeight() {
    return fixedHeight;
  }

  public int getHeaderHeight() {
    return headerHeight;
  }

  public View getHeaderView() {
    return headerView;
  }

  public ScrollCoordinatorListener getListener() {
    return listener;
  }

  public boolean isAttached() {
    return isAttached;
  }

  public boolean isQuickReturn() {
    return quickReturn;
  }

  public boolean isSnapMode() {
    return snapMode;
  }

  /**
   * Prevents direct instantiation.
   *
   * @param builder the builder object
   */
  private ScrollCoordinatorData(Builder builder) {
    // Values are copied at build time, so later builder calls do not affect this instance; the
    // header view and listener are the same references the builder held.
    headerView = builder.headerView;
    headerHeight = builder.headerHeight;
    fixedHeight = builder.fixedHeight;
    snapMode = builder.snapMode;
    quickReturn = builder.quickReturn;
    isAttached = builder.isAttached;
    listener = builder.listener;
  }

  public static final class Builder {

    public View headerView;
    public int headerHeight;
    public int fixedHeight;
    public boolean snapMode;
    public boolean quickReturn;
    public boolean isAttached;
    public ScrollCoordinatorListener listener;

    /**
     * Each call creates a new instance, so one builder can produce several independent data
     * objects.
     */
    public ScrollCoordinatorData build() {
      return new ScrollCoordinatorData(this);
    }

    public Builder fixedHeight(int fixedHeight) {
      this.fixedHeight = fixedHeight;
      return this;
    }

    public Builder headerHeight(int headerHeight) {
      this.headerHeight = headerHeight;
      return this;
    }

    public Builder headerView(View headerView) {
      this.headerView = headerView;
      return this;
    }

    public Builder isAttached(boolean isAttached) {
      this.isAttached = isAttached;
      return this;
    }

    public Builder listener(ScrollCoordinatorListener listener) {
      this.listener = listener;
      return this;
    }

    public Builder quickReturn(boolean quickReturn) {
      this.quickReturn = quickReturn;
      return this;
    }

    public Builder snapMode(boolean snapMode) {
      this.snapMode = snapMode;
      return this;
    }
  }
}
