/*
 * Draws one step of an order's route with four text fields, and dims them when the step is not
 * emphasized.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.HashMap;

import vn.foody.delivery.R;

public final class FdOrderDetailsStepItemView extends ConstraintLayout {
    public HashMap viewCache;

    public FdOrderDetailsStepItemView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }
    
    
    /**
     * Emphasis gives all four texts alpha 1; otherwise each gets 0.5, so the top pair and the
     * middle and bottom pair always match.
     */
    public final void setStepEmphasis(boolean isEmphasis) {
        float alpha = 0.5f, secondaryAlpha = 0.5f;
        alpha = isEmphasis ? 1 : 0.5f;
        
        TextView tvTopLeft = (TextView) findCachedViewById(R.id.tv_top_left);
        tvTopLeft.setAlpha(alpha);
        
        TextView tvTopRight = (TextView) findCachedViewById(R.id.tv_top_right);
        tvTopRight.setAlpha(alpha);
    
        secondaryAlpha = isEmphasis ? 1 : 0.5f;
        TextView tvMiddle = (TextView) findCachedViewById(R.id.tv_middle);
        tvMiddle.setAlpha(secondaryAlpha);
        
        TextView tvBottom = (TextView) findCachedViewById(R.id.tv_bottom);
        tvBottom.setAlpha(secondaryAlpha);
    }
    
    /**
     * Caches each child it finds, keyed by id.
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
