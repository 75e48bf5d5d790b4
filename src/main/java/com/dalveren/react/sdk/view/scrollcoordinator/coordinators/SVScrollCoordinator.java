/*
 * Does for a React Native ScrollView what the RecyclerView coordinator does for lists, but reads
 * scroll positions from React Native's shared scroll listener list. Each scroll event becomes a
 * delta from the last stored position, the header's translation is updated and reported, and a
 * delayed detector reports idle once no scroll change has arrived for 800 ms. Unlike the list
 * version, reaching offset 0 resets the header to fully shown whatever the delta.
 */
package com.dalveren.react.sdk.view.scrollcoordinator.coordinators;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.views.scroll.ReactScrollView;
import com.facebook.react.views.scroll.ReactScrollViewHelper;
import com.facebook.react.views.scroll.ScrollEventType;
import com.dalveren.react.sdk.view.scrollcoordinator.ScrollCoordinatorListener;
import com.dalveren.react.sdk.view.scrollcoordinator.internal.IScrollCoordinator;
import com.dalveren.react.sdk.view.scrollcoordinator.internal.ScrollCoordinatorData;
import com.dalveren.react.sdk.view.scrollcoordinator.internal.ScrollCoordinatorUtil;

public class SVScrollCoordinator implements
    IScrollCoordinator, ReactScrollViewHelper.ScrollListener {

  public final ReactScrollView mScrollView;
  public View mHeaderView;
  /**
   * Header Y after the last scroll change, which matchWithHeader compares with the current Y.
   */
  public int mPreviousHeaderY;
  public boolean mSnap;
  public int mMaxTranslation;
  public ScrollCoordinatorListener mListener;
  public boolean mDisableScroll;
  public boolean mQuickReturn;
  /**
   * Debounces idle detection: onScrollChanged caches the offset and reposts this runnable, so it
   * runs only after a quiet period.
   */
  public class StateDetector implements Runnable {
    public boolean mCancelled;
    public int mCacheY;

    private StateDetector() {}

    public void cacheY(int offset) {
      mCacheY = offset;
      mCancelled = false;
    }

    @Override public void run() {
      // The cancelled flag keeps a later run from reporting idle again until the next scroll
      // change calls cacheY.
      if (!mCancelled && mCacheY == newOffset) {
        onScrollBecameIdle();
        mCancelled = true;
      }
    }
  };

  public StateDetector mDetector;
  /**
   * Latest offset, written right after cacheY with the same value; run compares it with the cached
   * one.
   */
  public int newOffset;
  /** The scroll position of the last scroll event, which React Native 0.64's listener doesn't pass. */
  public int mLastX;
  public int mLastY;

  public SVScrollCoordinator(ReactScrollView scrollView) {
    mScrollView = scrollView;
    mDetector = new StateDetector();
  }

  @Override public void hookupScroll(ScrollCoordinatorData data) {
    mHeaderView = data.getHeaderView();
    mSnap = data.isSnapMode();
    mMaxTranslation = data.getHeaderHeight() - data.getFixedHeight();
    mQuickReturn = data.isQuickReturn();
    mListener = data.getListener();

    // Seeding from the current position makes the first delta relative to where the view already
    // is rather than to 0.
    mLastX = mScrollView.getScrollX();
    mLastY = mScrollView.getScrollY();
    // React Native 0.64 keeps its scroll listeners in one static list: this coordinator is in it
    // while its scroll view is attached, as a listener of the view itself would be.
    if (mScrollView.isAttachedToWindow()) {
      ReactScrollViewHelper.addScrollListener(this);
    }
    mScrollView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
      @Override public void onViewAttachedToWindow(View v) {
        ReactScrollViewHelper.addScrollListener(SVScrollCoordinator.this);
      }

      @Override public void onViewDetachedFromWindow(View v) {
        ReactScrollViewHelper.removeScrollListener(SVScrollCoordinator.this);
      }
    });
  }

  /** React Native 0.64 tells every listener of every scroll view's events; this one follows its own. */
  @Override public void onScroll(ViewGroup scrollView, ScrollEventType scrollEventType,
      float xVelocity, float yVelocity) {
    if (scrollView != mScrollView || scrollEventType != ScrollEventType.SCROLL) {
      return;
    }
    // The old position comes from the previous event; for example a last Y of 300 and a new Y of
    // 340 give a delta of 40, which hides 40 px of header.
    int oldX = mLastX;
    int oldY = mLastY;
    mLastX = scrollView.getScrollX();
    mLastY = scrollView.getScrollY();
    onScrollChanged(mLastX, mLastY, oldX, oldY);
  }

  @Override public void onLayout(ViewGroup scrollView) {}

  @Override public void matchWithHeader() {
    int dy = ScrollCoordinatorUtil.getAlignDy((int) mHeaderView.getY(), mPreviousHeaderY);
    if (dy != 0) {
      // Set around scrollBy so that any scroll change delivered while it is set only records the
      // header Y.
      mDisableScroll = true;
      mScrollView.scrollBy(0, dy);
      mDisableScroll = false;
    }
  }

  public void onScrollBecameIdle() {
    if (mListener != null) {
      mListener.onHeaderIdle((int) mHeaderView.getY());
    }
  }

  public void onScrollChanged(int offsetX, int offsetY, int oldX, int oldY) {
    if (mDisableScroll) {
      mPreviousHeaderY = (int) mHeaderView.getY();
      return;
    }
    // Negative offsets from overscroll are clamped to 0, so they count as being at the top.
    float y = mQuickReturn ? translateYQuickReturn(offsetY - oldY,
        Math.max(offsetY, 0)) : translateY(offsetY - oldY, Math.max(offsetY, 0));
    if (mListener != null) {
      mListener.onHeaderMove(offsetY - oldY, (int) y);
    }
    mPreviousHeaderY = (int) mHeaderView.getY();

    // The offset is cached before newOffset is set, so the two match when the detector runs unless
    // another change has reposted it first.
    mDetector.cacheY(offsetY);
    newOffset = offsetY;
    // Each scroll change replaces the pending detector with a new one delayed by 800ms.
    mScrollView.removeCallbacks(mDetector);
    mScrollView.postDelayed(mDetector, 800);
  }

  private float translateY(int dy, int offset) {
    // At the top the header is always fully shown, even mid-gesture; a dy of -20 that reaches
    // offset 0 sets the translation to 0.
    if (offset == 0) {
      mHeaderView.setTranslationY(0);
      return 0;
    } else if (dy > 0) {
      float translation = mHeaderView.getY() - dy;
      translation = Math.max(mMaxTranslation * -1, translation);
      mHeaderView.setTranslationY(translation);
      return translation;
    } else if (dy < 0 && offset <= mMaxTranslation) {
      float translation = mHeaderView.getY() - dy;
      translation = Math.min(0, translation);
      mHeaderView.setTranslationY(translation);
      return translation;
    }
    return -1;
  }

  private float translateYQuickReturn(int dy, int offset) {
    if (offset == 0) {
      mHeaderView.setTranslationY(0);
      return 0;
    } else if (dy > 0) {
      float translation = mHeaderView.getY() - dy;
      translation = Math.max(mMaxTranslation * -1, translation);
      mHeaderView.setTranslationY(translation);
      return translation;
    } else if (dy < 0) {
      float translation = mHeaderView.getY() - dy;
      translation = Math.min(0, translation);
      mHeaderView.setTranslationY(translation);
      return translation;
    }
    return -1;
  }
}
