package com.dalveren.react.sdk.view.nestedscroll;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;
import java.util.WeakHashMap;

import app.alert.DevAlert;

/**
 * Note: to avoid misaligned states between all of their window events (property changes, window attachment/detachment, ...)
 * All calls to this view's property setter should be made through the MainThread.
 */
public class NestedScrollCoordinatorView extends FrameLayout
    implements NestedScrollingParent, NestedScrollingParent2, NestedScrollingChild {

  public static final String TAG = "NestedScrollCoordinator";
  public static final String LAST_ITEM_TAG = "lastItemNativeTagNestedScrollCoordinatorView";

  /**
   * Our discovery loop will attempt to find a correctly parented (see {@link #parentRecyclerView}) lastItem
   * for a maximum of [lastItemMaxDiscoveryDepth] iterations.
   */
  public final int lastItemMaxDiscoveryDepth = 5;

  /**
   * The outer recycler view. Its last item holds {@link #childRecyclerView}.
   */
  @Nullable public RecyclerView parentRecyclerView = null;

  /**
   * The recycler view nested into the "lastItem" (see {@link #lastItem}).
   */
  @Nullable public RecyclerView childRecyclerView = null;

  /**
   * The lastItem is a view of [parentRecyclerView] containing {@link #childRecyclerView}.
   * We use [{@link #lastItem}.getTop()] to know when {@link #childRecyclerView} is meant to take the scroll.
   */
  @Nullable public View lastItem = null;

  /**
   * The tag of the recycler view we expect to find inside of [lastItem].
   */
  @Nullable public String childRecyclerViewId = null;

  /**
   * The tag of a view at or inside of [lastItem], used as the start of the discovery loop.
   * @see #lastItem
   */
  @Nullable public String lastItemId = null;

  /**
   * The tag of the parent recycler view.
   * @see #parentRecyclerView
   */
  @Nullable public String parentRecyclerViewId = null;

  /**
   * The [{@link #lastItem}.getTop()] value at or below which the child recycler view ([{@link #childRecyclerView}]) takes the scroll.
   */
  public int lastItemMinTopY = 0;

  public final NestedScrollingChildHelper childHelper;
  public final NestedScrollingParentHelper parentHelper;

  /**
   * Scratch array reused on every pre-scroll to avoid allocating; only index 1 is written.
   */
  public final int[] scrollConsumed = new int[2];

  /**
   * Used as a weak set: every value put is 0 and only keys are read. Recycled child lists drop out
   * once nothing else references them.
   */
  public final Map<RecyclerView, Integer> childRecyclerViewHistory = new WeakHashMap<RecyclerView, Integer>();

  /**
   * Whenever lastItem is detached, clear it and the child recycler view.
   */
  private final RecyclerView.OnChildAttachStateChangeListener lastItemDetachListener = new RecyclerView.OnChildAttachStateChangeListener() {
    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {
    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
      // Only the current lastItem clears the state; other rows are ignored.
      if (view == lastItem) {
        childRecyclerView = null;
        lastItem = null;
      }
    }
  };

  public NestedScrollCoordinatorView(Context context) {
    this(context, null, 0);
  }

  public NestedScrollCoordinatorView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public NestedScrollCoordinatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    childHelper = new NestedScrollingChildHelper(this);
    parentHelper = new NestedScrollingParentHelper(this);
    // childHelper must exist before this call, because the override delegates to it.
    setNestedScrollingEnabled(true);
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public NestedScrollCoordinatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    childHelper = new NestedScrollingChildHelper(this);
    parentHelper = new NestedScrollingParentHelper(this);
    setNestedScrollingEnabled(true);
  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();
    /**
     * Look for a recycler view among our direct children.
     * It may still not be available here; notifyParentReady() can set it later.
     * */
    parentRecyclerView = findParentRecyclerView(this);
  }

  /**
   * @param v the nested scrolling child that scrolls
   * @param dx the scrolling distance on X-axis
   * @param dy the scrolling distance on Y-axis
   * @param consumed [0] - horizontal scroll we consumed. [1] - vertical scroll we consumed.
   */
  @Override
  public void onNestedPreScroll(@NonNull final View v, int dx, int dy, @NonNull final int[] consumed) {
    /**
     * Let our own nested scrolling parent consume first.
     */
    dispatchNestedPreScroll(dx, dy, consumed, null);

    if (lastItem == null || lastItem.getParent() == null) {
      /**
       * We should wait until lastItem is available and attached
       */
      return;
    }

    // Only scrolls coming from the parent recycler view are split. A child recycler view's own
    // scrolls are left to it and to our ancestors.
    if (v == parentRecyclerView) {
      /**
       * Split what is left of the scroll between the parent and the child recycler view.
       */
      scrollConsumed[1] = 0;
      // consumed[1] already holds what our ancestors took, so only the remainder is split.
      // Example: dy 50 with 10 taken upstream passes 40.
      handleParentRecyclerViewScroll(lastItem.getTop(), dy - consumed[1], scrollConsumed);

      /**
       * Add whatever we could consume to what has already been consumed.
       */
      consumed[1] += scrollConsumed[1];
    }
  }

  /**
   * Returns: true if this ViewParent accepts the nested scrolling child view starting
   * a nested scroll operation of the specified axes.
   *
   * @param child the direct child containing the target
   * @param target the nested scrolling child
   * @param nestedScrollAxes axes to check from the definition mask
   * @return whether vertical scrolling is requested
   */
  @Override public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int nestedScrollAxes) {
    // Only vertical scrolls are coordinated; a horizontal-only scroll is refused.
    return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
  }

  /**
   * Our own parent is asked to join vertically as well, so dispatchNestedPreScroll and
   * dispatchNestedScroll reach it.
   */
  @Override public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes) {
    // Record the accepted axes
    parentHelper.onNestedScrollAccepted(child, target, axes);
    // Dispatch up our nested parent
    startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
  }

  @Override
  public void onStopNestedScroll(@NonNull View target) {
    parentHelper.onStopNestedScroll(target);
    // Dispatch up our nested parent
    stopNestedScroll();
  }

  @Override public int getNestedScrollAxes() {
    return parentHelper.getNestedScrollAxes();
  }

  /**
   * Delivers an ongoing scroll events from the nested scrolling child
   * @param target the nested scrolling child
   * @param dxConsumed the scrolling distance that was consumed on x-axis
   * @param dyConsumed the scrolling distance that was consumed on y-axis
   * @param dxUnconsumed the scrolling distance that was not consumed on x-axis
   * @param dyUnconsumed the scrolling distance that was not consumed on y-axis
   */
  @Override public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    /**
     * Forward the vertical part of the scroll to our own nested scrolling parent.
     */
    dispatchNestedScroll(
      0,
      dyConsumed,
      0,
      dyUnconsumed,
      null
    );

    /**
     * Will attempt to find the lastItem view and its childRecyclerView.
     */
    discoverChildren(target);
  }

  /**
   * These NestedScrollingParent2 overloads ignore type, so touch and fling-driven steps are
   * handled alike.
   */
  @Override
  public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
    onNestedPreScroll(target, dx, dy, consumed);
  }

  @Override
  public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
    onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
  }

  @Override
  public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
    onNestedScrollAccepted(child, target, axes);
  }

  @Override
  public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
    return onStartNestedScroll(child, target, axes);
  }

  @Override
  public void onStopNestedScroll(@NonNull View target, int type) {
    onStopNestedScroll(target);
  }

  /**
   * Flings are not claimed here; the recycler view flings itself and its steps come back through
   * the pre-scroll path.
   */
  @Override public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
    return false;
  }

  @Override public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
    return false;
  }

  /**
   * When the parent recycler view shows its last item, look for the child recycler view inside of it.
   * @param target the nested scrolling child that scrolled
   */
  @MainThread
  private void discoverChildren(@NonNull View target) {
    if (parentRecyclerView != target) {
      return;
    }
    // Discovery needs both tags; without them lastItem and childRecyclerView stay as they are.
    if (TextUtils.isEmpty(lastItemId)) {
      return;
    }
    if (TextUtils.isEmpty(childRecyclerViewId)) {
      return;
    }
    if (childRecyclerView != null && childRecyclerViewId.equals(childRecyclerView.getTag())) {
      /**
       * The current child recycler view is still the right one.
       */
      return;
    }

    // The parent recycler view must use a LinearLayoutManager or a subclass; any other manager
    // throws ClassCastException here.
    LinearLayoutManager layoutManager = (LinearLayoutManager) parentRecyclerView.getLayoutManager();
    RecyclerView.Adapter<?> adapter = parentRecyclerView.getAdapter();
    if (layoutManager == null || adapter == null) {
      return;
    }

    int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
    // Runs only while the last adapter item is visible. With an empty adapter both sides are -1;
    // findViewByPosition then returns null and the next check stops.
    if (lastVisiblePosition != adapter.getItemCount() - 1) {
      return;
    }

    // lastItem stays set even if the child lookup below fails, so pre-scroll splitting can start
    // with no child.
    lastItem = layoutManager.findViewByPosition(lastVisiblePosition);
    if (lastItem == null) {
      return;
    }

    // findViewWithTag compares with equals and also checks lastItem itself.
    View child = lastItem.findViewWithTag(childRecyclerViewId);
    if (child == null) {
      return;
    }
    if (!(child instanceof RecyclerView)) {
      DevAlert.logError(TAG, "onNestedScroll: View found for childRecyclerViewId " + childRecyclerViewId + " is not a recycler view.");
      return;
    }

    /**
     * lastItem is compared by identity when a row detaches (see notifyParentReady).
     */
    childRecyclerView = (RecyclerView) child;
    // Recorded so a later upward scroll can reset this list to its top.
    childRecyclerViewHistory.put(childRecyclerView, 0);
  }

  @MainThread
  public void notifyChildReady() {
    // An empty child id switches the child part off.
    if (TextUtils.isEmpty(childRecyclerViewId)) {
      childRecyclerView = null;
      return;
    }
    if (TextUtils.isEmpty(lastItemId)) {
      DevAlert.logError(TAG, "notifyChildReady: lastItemId (value = " + lastItemId + ") is null or empty.");
      return;
    }
    // lastItem comes from notifyParentReady or from discovery during a scroll. Until then no child
    // can be found, so send notifyParentReady first.
    if (lastItem == null) {
      childRecyclerView = null;
      return;
    }
    View child = lastItem.findViewWithTag(childRecyclerViewId);

    if (child == null) {
      DevAlert.logError(TAG, "notifyChildReady: No view found for childRecyclerViewId = " + childRecyclerViewId);
      childRecyclerView = null;
    } else if (child instanceof RecyclerView) {
      childRecyclerView = (RecyclerView) child;
      childRecyclerViewHistory.put(childRecyclerView, 0);
    } else {
      DevAlert.logError(TAG, "notifyChildReady: View found for childRecyclerViewId = " + childRecyclerViewId + " is not a RecyclerView");
      childRecyclerView = null;
    }
  }

  @MainThread
  public void notifyParentReady() {
    /**
     * Attempt to set our parent recycler view.
     */
    if (TextUtils.isEmpty(parentRecyclerViewId)) {
      parentRecyclerView = null;
    } else {
      // Searches this view and all its descendants.
      View parent = findViewWithTag(parentRecyclerViewId);

      if (parent == null) {
        // A failed lookup keeps whatever parentRecyclerView was set before.
        DevAlert.logError(TAG, "notifyParentReady: No view found for parentRecyclerViewId = " + parentRecyclerViewId);
      } else if (parent instanceof RecyclerView) {
        // A single attach-state listener is kept, moved from any previous recycler view.
        if (parentRecyclerView != null) {
          parentRecyclerView.removeOnChildAttachStateChangeListener(lastItemDetachListener);
        }
        parentRecyclerView = (RecyclerView) parent;

        /**
         * Whenever lastItem is detached, clear it and the child recycler view.
         */
        parentRecyclerView.addOnChildAttachStateChangeListener(lastItemDetachListener);
      } else {
        DevAlert.logError(TAG, "notifyParentReady: View found for parentRecyclerViewId = " + parentRecyclerViewId + " is not a RecyclerView");
      }
    }

    /**
     * Attempt to set lastItem.
     */
    if (TextUtils.isEmpty(lastItemId)) {
      lastItem = null;
    } else {
      lastItem = null;
      View item = findViewWithTag(lastItemId);

      /**
       * Walk up from the tagged view until we reach the direct child of the parent recycler view.
       */
      int loops = 0;
      // Checks the tagged view and then up to five ancestors, six checks in all, for the one whose
      // parent is the parent recycler view.
      while (loops <= lastItemMaxDiscoveryDepth && item != null && parentRecyclerViewId != null) {
        if (item.getParent() == parentRecyclerView) {
          lastItem = item;
          break;
        }
        item = (View) item.getParent();
        loops++;
      }

      // loops is 0 when the tagged view is itself the direct child, or when nothing was found with
      // lastItemId; neither case logs.
      if (loops != 0 && lastItem == null) {
        Log.w(TAG, "notifyParentReady: Could not find lastItem with correct parent after 5 discovery loops.");
      }

      if (loops != 0 && lastItem != null) {
        Log.w(TAG, "notifyParentReady: The lastItem with correct parent was found after " + loops + " discovery loops.");
      }
    }
  }

  @MainThread
  public void setParentRecyclerViewId(@Nullable String parentId) {
    parentRecyclerViewId = parentId;
  }

  @MainThread
  public void setChildRecyclerViewId(@Nullable String childId) {
    childRecyclerViewId = childId;
  }

  @MainThread
  public void setLastItemId(@Nullable String itemId) {
    lastItemId = itemId;
  }

  /**
   * A null value, such as a prop removed from JS, resets the threshold to 0.
   */
  public void setLastItemMinTopY(Integer topY) {
    if (topY != null) {
      lastItemMinTopY = topY;
    } else {
      lastItemMinTopY = 0;
    }
  }

  /**
   * position applies to the parent recycler view; the child list is always returned to its first
   * item first.
   */
  @MainThread
  public void scrollToPosition(int position) {
    if (childRecyclerView != null) {
      /**
       * Reset the child recycler view to its top.
       */
      childRecyclerView.scrollToPosition(0);
    }
    if (parentRecyclerView != null) {
      parentRecyclerView.scrollToPosition(position);
    }
  }

  @MainThread
  public void smoothScrollToPosition(int position) {
    if (childRecyclerView != null) {
      /**
       * Reset the child recycler view to its top.
       */
      childRecyclerView.scrollToPosition(0);
    }
    if (parentRecyclerView != null) {
      parentRecyclerView.smoothScrollToPosition(position);
    }
  }

  /**
   * Looks for a recycler view among the direct children.
   * @param parent the view group to search
   * @return the first recycler view found, or null (also when the parent recycler view is already set)
   */
  @Nullable
  private RecyclerView findParentRecyclerView(@NonNull ViewGroup parent) {
    // Returns the first RecyclerView among the direct children. It returns null when
    // parentRecyclerView is already set, so onFinishInflate cannot replace it with another view.
    int childCount = parent.getChildCount();

    for (int i = 0; i < childCount; i++) {
      View child = getChildAt(i);

      if (child instanceof RecyclerView && parentRecyclerView == null) {
        return (RecyclerView) child;
      }
    }
    return null;
  }

  /**
   * Splits the remaining vertical scroll of the parent recycler view between the parent and the child recycler view.
   *
   * While lastItem is below lastItemMinTopY, a downward scroll that would pass it moves the parent until lastItem reaches
   * lastItemMinTopY and gives the rest to the child; an upward scroll resets every child recycler view seen so far.
   * Once lastItem has reached lastItemMinTopY, a downward scroll goes to the child; an upward scroll first brings the
   * child back to its top, then moves the parent.
   * @param lastItemTop current top of lastItem
   * @param dy the scrolling distance on Y-axis not consumed yet
   * @param consumed [0] - horizontal scroll value we consumed. [1] - vertical scroll value we consumed.
   */
  private void handleParentRecyclerViewScroll(final int lastItemTop, int dy, @NonNull final int[] consumed) {
    // Above the threshold the parent still scrolls normally; this only steps in when one scroll
    // would carry lastItem past its top.
    if (lastItemTop > lastItemMinTopY) {
      if (dy > 0) {
        /**
         * The scroll would move lastItem past lastItemMinTopY: scroll the parent until it gets there and the child by the rest.
         */
        final int distance = lastItemTop - lastItemMinTopY;
        if (distance <= dy && parentRecyclerView != null) {
          parentRecyclerView.scrollBy(0, distance);

          if (childRecyclerView != null) {
            childRecyclerView.scrollBy(0, dy - distance);
            // Without a child only that distance is consumed, and the parent scrolls the rest
            // itself.
            consumed[1] = dy;
          } else {
            /**
             * Only the parent part was consumed.
             */
            consumed[1] = distance;
          }
        }
      } else if (!childRecyclerViewHistory.isEmpty()) {
        /**
         * Scrolling back up: reset every child recycler view seen so far to its top.
         */
        for (RecyclerView r : childRecyclerViewHistory.keySet()) {
          // Every child list seen so far is sent back to its top, so rows recycled into lastItem
          // start from the top.
          r.scrollToPosition(0);
        }
        childRecyclerViewHistory.clear();

        /**
         * Keep the current child in the history.
         */
        if (childRecyclerView != null) {
          childRecyclerViewHistory.put(childRecyclerView, 0);
        }
      }
    } else {
      if (dy > 0) {
        /**
         * lastItem has reached its top: the child takes the whole downward scroll.
         */
        if (childRecyclerView != null) {
          // With no laid-out rows the child is not scrolled, but dy is still consumed, so the
          // parent stays put.
          if (childRecyclerView.getChildCount() != 0) {
            childRecyclerView.scrollBy(0, dy);
          }

          consumed[1] = dy;
        }
      } else {
        /**
         * Scrolling up: the child scrolls back first, only while it is not at its top.
         */
        if (childRecyclerView != null) {
          int offset = childRecyclerView.computeVerticalScrollOffset();
          // At offset 0 nothing is consumed, and the parent recycler view scrolls up by itself.
          if (offset != 0) {

            // Example: offset 40, dy -100 scrolls the child -40 and the parent -60, consuming
            // -100. With offset 120, the child alone takes -100.
            if (offset > Math.abs(dy)) {
              childRecyclerView.scrollBy(0, dy);
              consumed[1] = dy;
            } else {
              /**
               * The child reaches its top; the parent takes the rest.
               */
              childRecyclerView.scrollBy(0, -offset);
              if (parentRecyclerView != null) {
                parentRecyclerView.scrollBy(0, offset + dy);
                consumed[1] = dy;
              } else {
                consumed[1] = -offset;
              }
            }
          }
        }
      }
    }
  }

  public @Nullable RecyclerView getChildRecyclerView() {
    return childRecyclerView;
  }

  /**
   * This view reports the parent recycler view's scroll metrics as its own whenever one is set.
   */
  @Override
  public int computeVerticalScrollExtent() {
    if (parentRecyclerView != null) {
      return parentRecyclerView.computeVerticalScrollExtent();
    }
    return super.computeVerticalScrollExtent();
  }

  @Override
  public int computeVerticalScrollOffset() {
    if (parentRecyclerView != null) {
      return parentRecyclerView.computeVerticalScrollOffset();
    }
    return super.computeVerticalScrollOffset();
  }

  @Override
  public int computeVerticalScrollRange() {
    if (parentRecyclerView != null) {
      return parentRecyclerView.computeVerticalScrollRange();
    }
    return super.computeVerticalScrollRange();
  }

  /**
   * NestedScrollingChild
   */

  @Override public void setNestedScrollingEnabled(boolean enabled) {
    childHelper.setNestedScrollingEnabled(enabled);
  }

  @Override public boolean isNestedScrollingEnabled() {
    return childHelper.isNestedScrollingEnabled();
  }

  @Override public boolean startNestedScroll(int axes) {
    return childHelper.startNestedScroll(axes);
  }

  @Override public void stopNestedScroll() {
    childHelper.stopNestedScroll();
  }

  @Override public boolean hasNestedScrollingParent() {
    return childHelper.hasNestedScrollingParent();
  }

  @Override public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow) {
    return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
  }

  @Override public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow) {
    return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
  }

  @Override public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
    return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
  }

  @Override public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
    return childHelper.dispatchNestedPreFling(velocityX, velocityY);
  }
}
