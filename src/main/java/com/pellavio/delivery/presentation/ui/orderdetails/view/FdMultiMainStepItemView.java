/*
 * A ConstraintLayout adding only findCachedView, which resolves a child id with findViewById the
 * first time and serves later requests for that id from viewCache.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;

public final class FdMultiMainStepItemView extends ConstraintLayout {
    public HashMap viewCache;

    public FdMultiMainStepItemView(@NotNull Context context, @NotNull AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ids go in as boxed Integer keys; stored views are never removed, so they stay referenced as
     * long as this view does.
     */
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
