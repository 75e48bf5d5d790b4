/*
 * Holds a header and a body in a FrameLayout, along with the settings a coordinator needs: header
 * height, fixed height, snap and quick-return flags, and the scrollable ids. notifyReady packs
 * these, with this view as listener, into ScrollCoordinatorData and hands them to
 * ScrollCoordinatorUtil.hookUpScroll. Header callbacks then come back through onHeaderMove and
 * onHeaderIdle and are passed on to an optional listener. Once a hookup has reported being
 * attached, adding a body or changing the scrollable id also reapplies the initial scroll
 * position.
 */
package com.dalveren.react.sdk.view.scrollcoordinator;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.dalveren.react.sdk.view.scrollcoordinator.internal.ScrollCoordinatorData;
import com.dalveren.react.sdk.view.scrollcoordinator.internal.ScrollCoordinatorUtil;

import java.util.ArrayList;

public class ScrollCoordinatorView extends FrameLayout implements ScrollCoordinatorListener {
  /**
   * Both heights are in pixels; their difference is how far the header can be translated up.
   */
  public int mFixedHeight;
  public int mHeaderHeight;
  public boolean mSnapMode;
  public boolean mQuickReturn;
  public ArrayList<Object> mScrollableViewIds;
  /**
   * Stays true once any hookup reports attachment, and each later hookup receives it through the
   * data.
   */
  public boolean mIsAttached;
  public String mScrollableViewId;

  public View mHeaderView;
  public View mBodyView;
  public ScrollCoordinatorListener mListener;

  public ScrollCoordinatorView(@NonNull Context context) {
    super(context);
  }

  public ScrollCoordinatorView(@NonNull Context context,
      @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public ScrollCoordinatorView(@NonNull Context context,
      @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public ScrollCoordinatorView(@NonNull Context context,
      @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  public void addBody(View view) {
    addBody(view, new LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT));
  }

  public void addBody(View view, LayoutParams layoutParams) {
    mBodyView = view;
    // Index 0 puts the body below the header in drawing order, whichever of the two is added
    // first.
    addView(view, 0, layoutParams);
    setInitialScrollPosition();
  }

  public void addHeader(View view) {
    addHeader(view, new LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT));
  }

  public void addHeader(View view, LayoutParams layoutParams) {
    mHeaderView = view;
    addView(view, layoutParams);
  }

  public void notifyReady() {
    boolean isAttached = ScrollCoordinatorUtil.hookUpScroll(
        mHeaderView,
        mBodyView,
        mScrollableViewId,
        new ScrollCoordinatorData.Builder()
            .headerView(mHeaderView)
            .headerHeight(mHeaderHeight)
            .fixedHeight(mFixedHeight)
            .snapMode(mSnapMode)
            .quickReturn(mQuickReturn)
            .isAttached(mIsAttached)
            .listener(this)
            .build());
    // The OR keeps the flag true even if a later hookup returns false.
    mIsAttached = isAttached || mIsAttached;
  }

  @Override public void onHeaderMove(int dy, int offset) {
    if (mListener != null) {
      mListener.onHeaderMove(dy, offset);
    }
  }

  @Override public void onHeaderIdle(int offset) {
    // The stored ids are null until the scrollableViewIds prop has been set, and they are passed
    // to the util as they are.
    ScrollCoordinatorUtil.syncScrollableInOtherTabs(mBodyView, mScrollableViewIds);
    if (mListener != null) {
      mListener.onHeaderIdle(offset);
    }
  }

  public void setScrollCoordinatorListener(ScrollCoordinatorListener listener) {
    mListener = listener;
  }

  public void setInitialScrollPosition() {
    if (mIsAttached) {
      ScrollCoordinatorUtil.setInitialScrollPosition(mHeaderView, mBodyView, mScrollableViewId);
    }
  }

  public void setScrollableViewIds(ArrayList<Object> scrollableViewIds) {
    mScrollableViewIds = scrollableViewIds;
  }

  public void setScrollableViewId(String scrollableViewId) {
    // Setting the id after attachment moves the new scrollable to its initial position right away.
    mScrollableViewId = scrollableViewId;
    setInitialScrollPosition();
  }

  public void setFixedHeight(int fixedHeight) {
    mFixedHeight = fixedHeight;
  }

  public void setHeaderHeight(int headerHeight) {
    mHeaderHeight = headerHeight;
  }

  public void setSnapMode(boolean snapMode) {
    mSnapMode = snapMode;
  }

  public void setQuickReturn(boolean quickReturn) {
    mQuickReturn = quickReturn;
  }
}
