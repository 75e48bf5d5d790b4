/*
 * Shows one group-chat row with a divider whose height can change and a red dot for unread items.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.HashMap;

import vn.foody.delivery.R;

public final class FdOrderGroupChatItemView extends ConstraintLayout {
    
    public HashMap viewCache;

    public FdOrderGroupChatItemView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }
    
    /**
     * height is in pixels and replaces the divider's layout height; setLayoutParams requests a new
     * layout with it.
     */
    public final void setDividerHeight(int height) {
        View divider = findCachedViewById(R.id.divider);
    
        ViewGroup.LayoutParams params = divider.getLayoutParams();
        params.height = height;
        divider.setLayoutParams(params);
    }
    
    public final void setRedDotVisible(boolean isVisible) {
        View redDot = findCachedViewById(R.id.red_dot);
        // INVISIBLE rather than GONE, so hiding the dot does not shift the views around it.
        redDot.setVisibility(isVisible ? VISIBLE : View.INVISIBLE);
    }
    
    
    /**
     * Child lookup, cached by id.
     */
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }
}
