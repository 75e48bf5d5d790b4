/*
 * A LinearLayout forced to horizontal orientation, with children looked up through a lazily
 * created id cache.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;

public final class FdMultiCheckDetailsInfoItemView extends LinearLayout {
    public HashMap viewCache;

    public FdMultiCheckDetailsInfoItemView(@NotNull Context context, @NotNull AttributeSet attrs) {
        super(context, attrs);
        // Set after the superclass has read the XML attributes, so it overrides any orientation
        // given in the layout.
        this.setOrientation(HORIZONTAL);
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
