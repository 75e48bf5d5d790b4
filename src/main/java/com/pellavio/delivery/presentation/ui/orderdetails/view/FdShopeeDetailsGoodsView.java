/*
 * A LinearLayout subclass that adds only an id-keyed view cache; findCachedViewById looks each
 * child up once and reuses the result. The constructor requires a non-null context and attribute
 * set.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class FdShopeeDetailsGoodsView extends LinearLayout {
  public HashMap viewCache;

  public View findCachedViewById(int i) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    View view = (View) this.viewCache.get(Integer.valueOf(i));
    // A missing view caches null and is looked up again on the next call.
    if (view == null) {
      view = findViewById(i);
      this.viewCache.put(Integer.valueOf(i), view);
    }
    return view;
  }

  public FdShopeeDetailsGoodsView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(attributeSet, "attrs");
  }
}
