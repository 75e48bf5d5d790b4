/*
 * Moves the header with a RecyclerView's scrolling: each scroll delta is subtracted from the
 * header's translation, the result is kept between zero and minus the header's travel, and it is
 * reported to the listener. In normal mode the header comes back down only while the list is
 * within that travel of its top; in quick-return mode it comes back on any upward scroll. When
 * scrolling stops, snap mode may smooth-scroll by an offset from the util, and idle is reported.
 */
package com.dalveren.react.sdk.view.scrollcoordinator.coordinators;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.react.sdk.view.scrollcoordinator.ScrollCoordinatorListener;
import com.dalveren.react.sdk.view.scrollcoordinator.internal.IScrollCoordinator;
import com.dalveren.react.sdk.view.scrollcoordinator.internal.ScrollCoordinatorData;
import com.dalveren.react.sdk.view.scrollcoordinator.internal.ScrollCoordinatorUtil;

public class RVScrollCoordinator extends RecyclerView.OnScrollListener implements
    IScrollCoordinator {

  public final RecyclerView mRecyclerView;
  public View mHeaderView;
  /**
   * Header Y after the last scroll callback; matchWithHeader compares the current Y with it.
   */
  public int mPreviousHeaderY = 0;
  public boolean mSnap;
  /**
   * Header height minus fixed height; with 200 and 56 the header may move up by as much as 144 px.
   */
  public int mMaxTranslation;
  public ScrollCoordinatorListener mListener;
  public boolean mDisableScroll;
  public boolean mQuickReturn;

  public RVScrollCoordinator(RecyclerView recyclerView) {
    mRecyclerView = recyclerView;
  }

  @Override public void hookupScroll(ScrollCoordinatorData data) {
    mHeaderView = data.getHeaderView();
    mSnap = data.isSnapMode();
    mMaxTranslation = data.getHeaderHeight() - data.getFixedHeight();
    mQuickReturn = data.isQuickReturn();
    mListener = data.getListener();
    if (data.isAttached()) {
      adjustToHeader(mRecyclerView);
    } else {
      mRecyclerView.addOnScrollListener(this);
    }
  }

  @Override public void matchWithHeader() {
    int dy = ScrollCoordinatorUtil.getAlignDy((int) mHeaderView.getY(), mPreviousHeaderY);
    if (dy != 0) {
      // Set around scrollBy so the onScrolled call it raises only records the header Y instead of
      // moving the header.
      mDisableScroll = true;
      mRecyclerView.scrollBy(0, dy);
      mDisableScroll = false;
    }
  }

  private void adjustToHeader(final RecyclerView recyclerView) {
    recyclerView.post(new Runnable() {
      @Override public void run() {
        // The scroll runs before this coordinator is added as a listener, so it is not fed back
        // into the header; for example a header at -144 scrolls the list by 144.
        recyclerView.scrollBy(0, (int) Math.abs(mHeaderView.getY()));
        mRecyclerView.addOnScrollListener(RVScrollCoordinator.this);
      }
    });
  }

  @Override public void onScrollStateChanged(@NonNull RecyclerView recyclerView,
                                              int newState) {
    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
      // The snap scroll runs later from the list's message queue, so the idle report below carries
      // the Y from before snapping, and the snap itself raises further scroll callbacks.
      if (mSnap && ScrollCoordinatorUtil.needSnap(mHeaderView, mMaxTranslation)) {
        recyclerView.post(new Runnable() {
          @Override public void run() {
            int offset = ScrollCoordinatorUtil.snapOffsetY(mHeaderView, mMaxTranslation);
            mRecyclerView.smoothScrollBy(0, offset);
          }
        });
      }
      if (mListener != null) {
        mListener.onHeaderIdle((int) mHeaderView.getY());
      }
    }
  }

  @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    if (mDisableScroll) {
      mPreviousHeaderY = (int) mHeaderView.getY();
      return;
    }
    float y = mQuickReturn ? translateYQuickReturn(dy, recyclerView.computeVerticalScrollOffset())
        : translateY(dy, recyclerView.computeVerticalScrollOffset());
    if (mListener != null) {
      mListener.onHeaderMove(dy, (int) y);
    }
    mPreviousHeaderY = (int) mHeaderView.getY();
  }

  private float translateY(int dy, int offset) {
    // With the header at Y -100 and dy 60, the result -160 is clamped to -144 when the travel is
    // 144.
    if (dy > 0) {
      float translation = mHeaderView.getY() - dy;
      translation = Math.max(mMaxTranslation * -1, translation);
      mHeaderView.setTranslationY(translation);
      return translation;
    } else if (dy < 0 && offset <= mMaxTranslation) {
      float translation = mHeaderView.getY() - dy;
      translation = Math.min(0, translation);
      mHeaderView.setTranslationY(translation);
      return translation;
    } else if (dy == 0 && offset == 0) {
      mHeaderView.setTranslationY(0);
      return 0;
    }
    // -1 tells the listener that the header was left unchanged.
    return -1;
  }

  private float translateYQuickReturn(int dy, int offset) {
    if (dy > 0) {
      float translation = mHeaderView.getY() - dy;
      translation = Math.max(mMaxTranslation * -1, translation);
      mHeaderView.setTranslationY(translation);
      return translation;
    } else if (dy < 0) {
      float translation = mHeaderView.getY() - dy;
      translation = Math.min(0, translation);
      mHeaderView.setTranslationY(translation);
      return translation;
    } else if (dy == 0 && offset == 0) {
      mHeaderView.setTranslationY(0);
      return 0;
    }
    return -1;
  }
}
