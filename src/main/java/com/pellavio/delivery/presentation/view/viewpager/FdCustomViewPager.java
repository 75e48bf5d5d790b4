/*
 * A ViewPager whose paging can be switched off, and which leaves horizontal drags on SeekBar
 * children to those children. While swipeEnabled is false, both touch handlers return false. Every
 * override also returns false if the ViewPager code throws.
 */
package com.pellavio.delivery.presentation.view.viewpager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.viewpager.widget.ViewPager;

public class FdCustomViewPager extends ViewPager {

  public boolean swipeEnabled = true;

  public FdCustomViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** A SeekBar child keeps horizontal drags instead of the pager. */
  @Override
  public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
    try{
      // Because && binds tighter than ||, any SeekBar other than the pager counts as scrollable,
      // so the pager leaves it the drag. For other views, the base check decides.
      return v != this && v instanceof SeekBar || super.canScroll(v, checkV, dx, x, y);
    } catch (Exception ignored) {
      return false;
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    try {
      return swipeEnabled && super.onInterceptTouchEvent(event);
    } catch (Exception ignored) {}
    return false;
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    try {
      return swipeEnabled && super.onTouchEvent(event);
    } catch (Exception ignored){}
    return false;
  }

  /**
   * This can change at any time, and the next touch event reads the new value.
   */
  public void setSwipeEnabled(boolean swipeEnable) {
    swipeEnabled = swipeEnable;
  }
}
