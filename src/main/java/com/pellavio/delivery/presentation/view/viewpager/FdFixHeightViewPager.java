/*
 * Makes a ViewPager wrap its height around its first child. After the normal ViewPager measure
 * pass, it measures child 0 with the pager's own specs and replaces only the height. If anything
 * throws, the stack trace is printed and the base measurement stands.
 */
package com.pellavio.delivery.presentation.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Sizes its height to the first child unless the height is exact. */
public class FdFixHeightViewPager extends ViewPager {

  public FdFixHeightViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    try{
      View view = getChildAt(0);
      if (view != null) {
        view.measure(widthMeasureSpec, heightMeasureSpec);
      }
      int width = getMeasuredWidth();
      int height = 0;
      int mode = MeasureSpec.getMode(heightMeasureSpec);
      int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
      if (mode != MeasureSpec.EXACTLY) {
        // With no child, the height is zero.
        height = view != null ? view.getMeasuredHeight() : 0;
        // AT_MOST caps the child height. With a limit of 500, a child of 320 gives 320 and a child
        // of 700 gives 500. UNSPECIFIED takes the child height as it is.
        sizeHeight = mode == MeasureSpec.AT_MOST ? Math.min(height, sizeHeight) : height;
      }
      setMeasuredDimension(width, sizeHeight);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
