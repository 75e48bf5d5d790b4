/*
 * Adapts the scroll coordinator to React Native: header movement is sent as events through the UI
 * manager's event dispatcher, and the view lays out its own children. The body is kept at child
 * index 0 and the header is added after it, so the header draws over the body. onLayout fixes both
 * children in place, so after layout the header moves only by its translation. Layout requests are
 * merged into one posted pass.
 */
package com.dalveren.react.sdk.view.scrollcoordinator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.dalveren.react.sdk.view.scrollcoordinator.internal.HeaderMoveEvent;

public class ReactScrollCoordinatorView extends ScrollCoordinatorView {

  /**
   * Taken from the UIManagerModule in every constructor, so the context passed in must be a
   * ReactContext or the cast in initView fails.
   */
  public EventDispatcher mEventDispatcher;
  public boolean mRequestedLayout;

  public ReactScrollCoordinatorView(@NonNull Context context) {
    super(context);
    initView(context);
  }

  public ReactScrollCoordinatorView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public ReactScrollCoordinatorView(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  @RequiresApi(api = 21)
  public ReactScrollCoordinatorView(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initView(context);
  }

  private void emitMoveEvent(int offset) {
    mEventDispatcher.dispatchEvent(HeaderMoveEvent.obtain(getId(), offset));
  }

  private void initView(Context context) {
    mEventDispatcher =
        ((ReactContext) getContext())
            .getNativeModule(UIManagerModule.class)
            .getEventDispatcher();
  }

  @Override
  public void addBody(View view) {
    mBodyView = view;
    addView(view, 0);
    setInitialScrollPosition();
  }

  @Override
  public void addHeader(View view) {
    mHeaderView = view;
    addView(view);
  }

  @Override public void onHeaderMove(int dy, int offset) {
    super.onHeaderMove(dy, offset);
    // The coordinators return -1 when a scroll step leaves the header where it was, and no event
    // is sent for such a step.
    if (offset != -1f) {
      emitMoveEvent(offset);
    }
  }

  @Override public void onLayout(boolean changed, int l, int t, int r, int b) {
    if (mBodyView != null && mHeaderView != null) {
      // The body starts at mFixedHeight rather than at the header height, so the header, drawn on
      // top, covers the body's upper part until its translation moves it away.
      mBodyView.layout(l, mFixedHeight, r, b);
      mHeaderView.layout(l, 0, r, mHeaderHeight);
    }
  }

  @SuppressLint("MissingSuperCall")
  @Override public void requestLayout() {
    // Only one pass is posted until it runs, and that pass calls onLayout with the current bounds
    // directly, without measuring.
    if (!mRequestedLayout) {
      mRequestedLayout = true;
      post(new Runnable() {
        @SuppressLint("WrongCall")
        @Override public void run() {
          mRequestedLayout = false;
          onLayout(false, getLeft(), getTop(), getRight(), getBottom());
        }
      });
    }
  }
}
