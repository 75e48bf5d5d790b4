/*
 * A row view that shows a fee label and an optional value beside it. bind sets the label, then
 * sets the value's text and color and hides the value view when the value is null or blank. Child
 * views are looked up once through findCachedViewById and kept in a map keyed by view id.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import vn.foody.delivery.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class FdOrderGroupFeeItemView extends LinearLayout {
  public HashMap viewCache;

  /**
   * Creates the map on first use, then caches each lookup by id. A null result is stored too, but
   * because get then returns null, the next call looks it up again.
   */
  public View findCachedViewById(int i) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    View view = (View) this.viewCache.get(Integer.valueOf(i));
    if (view == null) {
      view = findViewById(i);
      this.viewCache.put(Integer.valueOf(i), view);
    }
    return view;
  }

  public FdOrderGroupFeeItemView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet, 0);
    Intrinsics.checkNotNullParameter(context, "context");
  }

  /**
   * The label must be non-null while the value may be null. The color i applies to the value text
   * only.
   */
  public final void bind(String str, String str2, int i) {
    Intrinsics.checkNotNullParameter(str, "label");
    TextView textView = (TextView) findCachedViewById(R.id.tv_label);
    Intrinsics.checkNotNullExpressionValue(textView, "tv_label");
    textView.setText(str);
    TextView textView2 = (TextView) findCachedViewById(R.id.tv_value);
    boolean z2 = true;
    Intrinsics.checkNotNullExpressionValue(textView2, "tv_value");
    textView2.setText(str2);
    ((TextView) findCachedViewById(R.id.tv_value)).setTextColor(i);
    TextView textView3 = (TextView) findCachedViewById(R.id.tv_value);
    Intrinsics.checkNotNullExpressionValue(textView3, "tv_value");
    // The value is hidden when it is missing or blank
    if (str2 == null || StringsKt.isBlank(str2)) {
      z2 = false;
    }
    // GONE, so a hidden value takes no space in the row.
    textView3.setVisibility(z2 ? View.VISIBLE : View.GONE);
  }
}
