/*
 * Static helpers that attach scroll coordinators to scrollable views and compute header snapping.
 * hookUpScroll finds a scrollable by tag, creates a coordinator for it through factory and stores
 * that coordinator on the view under resID. syncScrollableInOtherTabs later reads the stored
 * coordinators back to realign each tagged scrollable with the header. The other methods derive
 * offsets from the header's current Y position.
 */
package com.dalveren.react.sdk.view.scrollcoordinator.internal;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.views.scroll.ReactScrollView;
import com.dalveren.react.sdk.R;
import com.dalveren.react.sdk.view.scrollcoordinator.coordinators.RVScrollCoordinator;
import com.dalveren.react.sdk.view.scrollcoordinator.coordinators.SVScrollCoordinator;

import java.util.ArrayList;

public abstract class ScrollCoordinatorUtil {

  public static final int resID = R.id.scorllcoordinator;

  @Nullable
  public static IScrollCoordinator factory(View view) {
    // A coordinator is created for a ReactScrollView or a RecyclerView; any other view yields
    // null, and hookUpScroll then returns false.
    if (view instanceof ReactScrollView) {
      return new SVScrollCoordinator((ReactScrollView) view);
    } else if (view instanceof RecyclerView) {
      return new RVScrollCoordinator((RecyclerView) view);
    }
    return null;
  }

  /**
   * Only magnitudes are compared: a header offset of -120 and a scrollable offset of 80 give 40.
   */
  public static int getAlignDy(int headerOffset, int scrollableOffset) {
    return Math.abs(headerOffset) - Math.abs(scrollableOffset);
  }

  public static boolean hookUpScroll(
      View root,
      View scrollable,
      @Nullable String tag,
      ScrollCoordinatorData scrollCoordinatorData) {
    if (root == null || scrollable == null || tag == null) {
      return false;
    }
    if (!tag.equals(scrollable.getTag())) {
      scrollable = scrollable.findViewWithTag(tag);
    }
    // A non-null resID tag marks a view that is already hooked, so calling again on the same view
    // hooks nothing and returns false.
    if (scrollable != null && scrollable.getTag(resID) == null) {
      IScrollCoordinator scrollCoordinator = factory(scrollable);
      if (scrollCoordinator != null) {
        scrollable.setTag(resID, scrollCoordinator);
        scrollCoordinator.hookupScroll(scrollCoordinatorData);
        return true;
      }
    }
    return false;
  }

  public static boolean needSnap(View headerView, int headerHeight) {
    // True only while the header is partly moved: with height 200, Y -50 gives 50 and needs a
    // snap, while 0 or 200 does not.
    int dy = (int) Math.abs(headerView.getY());
    return dy > 0 && dy < headerHeight;
  }

  public static void setInitialScrollPosition(View headerView, View scrollable, @Nullable String tag) {
    if (headerView == null || scrollable == null || TextUtils.isEmpty(tag)) {
      return;
    }
    if (!tag.equals(scrollable.getTag())) {
      scrollable = scrollable.findViewWithTag(tag);
    }
    if (scrollable instanceof ReactScrollView) {
      View scrollableView = scrollable;
      scrollable.getViewTreeObserver().addOnPreDrawListener(
          new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
              // The listener removes itself on its first run, and returning false cancels that one
              // drawing pass; the scroll is set only if the view is still at the top.
              scrollableView.getViewTreeObserver().removeOnPreDrawListener(this);
              if (scrollableView.getScrollY() <= 0) {
                scrollableView.setScrollY((int) Math.abs(headerView.getY()));
              }
              return false;
            }
          });
    }
  }

  public static int snapOffsetY(View headerView, int headerHeight) {
    float headerY = Math.abs(headerView.getY());
    int name = (int) headerY;

    int dy;

    // Snaps to the nearer end: with height 200, Y -120 gives 120 >= 100, so the result is 200 -
    // 120 = 80, while Y -40 gives 0 - 40 = -40.
    if (name >= headerHeight / 2) {
      dy = headerHeight;
    } else {
      dy = 0;
    }

    return (int) (dy - headerY);
  }

  public static void syncScrollableInOtherTabs(View scrollable, @Nullable ArrayList<Object> tags) {
    if (scrollable == null || tags == null) {
      return;
    }

    // Each element must be a String; because the cast is unchecked, a mismatch shows up as a
    // ClassCastException inside the loop.
    for (String tag : (ArrayList<String>) (ArrayList) tags) {
      View otherScrollable;
      if (tag.equals(scrollable.getTag())) {
        otherScrollable = scrollable;
      } else {
        otherScrollable = scrollable.findViewWithTag(tag);
      }
      if (otherScrollable != null) {
        IScrollCoordinator scrollCoordinator = (IScrollCoordinator) otherScrollable
            .getTag(resID);
        if (scrollCoordinator != null) {
          scrollCoordinator.matchWithHeader();
        }
      }
    }
  }
}
