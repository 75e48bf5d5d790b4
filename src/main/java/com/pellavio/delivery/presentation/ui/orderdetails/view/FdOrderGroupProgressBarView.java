/*
 * A horizontal segmented bar. populateSegments replaces all children with one equally weighted,
 * numbered TextView per entry in a Boolean list, using the active color for true and the inactive
 * color for false. The first segment has rounded left corners and the last has rounded right
 * corners; every segment after the first gets a left margin as the gap. In the layout editor the
 * constructor fills a sample of six segments.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;

import vn.foody.delivery.R;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class FdOrderGroupProgressBarView extends LinearLayout {
  public final float radius;
  public final float[] leftRadii;
  public final float[] rightRadii;

  public FdOrderGroupProgressBarView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet, 0);
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(context, "context");
    // A radius far larger than any segment height, so the rounded ends stay fully round.
    this.radius = (float) 32767;
    // Only the outer ends of the first and last segments are rounded
    this.leftRadii = new float[]{this.radius, this.radius, 0.0f, 0.0f, 0.0f, 0.0f, this.radius, this.radius};
    // Corner pairs run top-left, top-right, bottom-right, bottom-left, so only the right-hand
    // pairs are rounded here.
    this.rightRadii = new float[]{0.0f, 0.0f, this.radius, this.radius, this.radius, this.radius, 0.0f, 0.0f};
    setOrientation(LinearLayout.HORIZONTAL);
    if (isInEditMode()) {
      populateSegments(CollectionsKt.arrayListOf(false, false, true, false, false, true), ContextCompat.getColor(context, R.color.fd_primary_brand), ContextCompat.getColor(context, R.color.fd_color_c2c2c2), Color.WHITE, context.getResources().getDimensionPixelSize(R.dimen.fd_text_size_dp_normal), context.getResources().getDimensionPixelSize(R.dimen.fd_margin_common_small));
    }
  }

  /**
   * A null radii array gives square corners, which is used for the middle segments.
   */
  public final Drawable createSegmentDrawable(int i, float[] fArr) {
    GradientDrawable gradientDrawable = new GradientDrawable();
    gradientDrawable.setColor(i);
    gradientDrawable.setCornerRadii(fArr);
    return gradientDrawable;
  }

  /**
   * i is the active color, i2 the inactive color, i3 the text color, i4 the text size in pixels
   * and i5 the gap in pixels. For example, data [false, true, false] gives segments labelled 1, 2
   * and 3, with only segment 2 in the active color.
   */
  public final void populateSegments(ArrayList<Boolean> arrayList, int i, int i2, int i3, int i4, int i5) {
    Intrinsics.checkNotNullParameter(arrayList, "data");
    // Clearing first means a repeated call rebuilds the bar instead of appending to it.
    removeAllViews();
    int size = arrayList.size();
    for (int i6 = 0; i6 < size; i6++) {
      Boolean bool = arrayList.get(i6);
      Intrinsics.checkNotNullExpressionValue(bool, "data[i]");
      int i7 = bool.booleanValue() ? i : i2;
      TextView textView = new TextView(getContext());
      textView.setTextColor(i3);
      // Pixels, matching the pixel sizes passed in.
      textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) i4);
      textView.setText(String.valueOf(i6 + 1));
      textView.setGravity(Gravity.CENTER);
      // A one-entry list takes the first branch, so a single segment gets only its left corners
      // rounded.
      textView.setBackground(i6 == 0 ? createSegmentDrawable(i7, this.leftRadii) : i6 == arrayList.size() - 1 ? createSegmentDrawable(i7, this.rightRadii) : createSegmentDrawable(i7, null));
      // Width 0 with weight 1 shares the width equally; -2 is WRAP_CONTENT for the height.
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
      layoutParams.leftMargin = i6 != 0 ? i5 : 0;
      addView(textView, layoutParams);
    }
  }
}
