/*
 * Flexbox layout manager that turns any incoming layout params into
 * FlexboxLayoutManager.LayoutParams and sets field e to 1.0f on each one. Every item view it
 * creates params for therefore gets that same value.
 */
package com.pellavio.delivery.presentation.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;

public final class FdFlexboxLayoutManager extends com.google.android.flexbox.FlexboxLayoutManager {
    public FdFlexboxLayoutManager(Context context, int flexDirection) {
        super(context, flexDirection);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams) {
        FlexboxLayoutManager.LayoutParams params;
        // The most specific copy constructor is chosen, so the new params start from the richest
        // source type available: RecyclerView params first, then margin params, then plain width
        // and height.
        if (layoutParams instanceof RecyclerView.LayoutParams) {
            params = new FlexboxLayoutManager.LayoutParams((RecyclerView.LayoutParams) layoutParams);
        } else if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            params = new FlexboxLayoutManager.LayoutParams((ViewGroup.MarginLayoutParams) layoutParams);
        } else {
            params = new FlexboxLayoutManager.LayoutParams(layoutParams);
        }
        params.e = 1.0f;
        return params;
    }

    public FdFlexboxLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
