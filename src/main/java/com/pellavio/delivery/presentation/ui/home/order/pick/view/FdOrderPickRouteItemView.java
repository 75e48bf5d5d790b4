/*
 * Constraint layout with a lazily built map from view id to child view, so repeated lookups of the
 * same id skip findViewById.
 */
package com.pellavio.delivery.presentation.ui.home.order.pick.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.HashMap;

public final class FdOrderPickRouteItemView extends ConstraintLayout {

    public FdOrderPickRouteItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        // A null lookup result is stored too, but get then returns null again, so a missing id is
        // searched for on every call.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public HashMap viewCache;
}
