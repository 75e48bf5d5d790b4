/*
 * Empty ConstraintLayout subclass used as an order list group row. The constructor rejects a null
 * context or attribute set, and _$_findCachedViewById finds a child by id once and then serves it
 * from a HashMap that is created lazily.
 */
package com.pellavio.delivery.presentation.ui.home.order.list.vh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class FdOrderListGroupItemView extends ConstraintLayout {
    public HashMap _$_findViewCache;

    public FdOrderListGroupItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
    }

    /**
     * Only a missing or null entry triggers findViewById, so an id that found nothing is stored as
     * null and looked up again on the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
