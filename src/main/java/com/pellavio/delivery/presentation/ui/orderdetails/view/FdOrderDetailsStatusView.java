/*
 * Shows an order status title whose text and colors the caller sets, and reports taps on that
 * title through StatusCallback. The listener is attached after inflation and reads the callback at
 * tap time, so the order of setCallback calls does not matter.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.delivery.core.util.ResourceUtils;

import java.util.HashMap;

import vn.foody.delivery.R;

public final class FdOrderDetailsStatusView extends ConstraintLayout {
    
    public interface StatusCallback {
        void onTitleClicked();
    }
    
    /**
     * Id-to-view cache, created on the first lookup.
     */
    public HashMap viewCache;

    public StatusCallback callback;

    public FdOrderDetailsStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public final StatusCallback getCallback() {
        return this.callback;
    }
    
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The listener sits on the title only, so taps elsewhere in the view are not reported.
        TextView tvTitle = (TextView) findCachedViewById(R.id.tvTitle);
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                StatusCallback callback = FdOrderDetailsStatusView.this.getCallback();
                if (callback != null) {
                    callback.onTitleClicked();
                }
            }
        });
    }
    
    
    public final void setCallback(StatusCallback callback) {
        this.callback = callback;
    }
    
    public final void setTitle(SpannableStringBuilder text) {
        // Null hides the title with INVISIBLE, which keeps both its space and its previous text.
        if (text == null) {
            TextView tvTitle = (TextView) findCachedViewById(R.id.tvTitle);
            tvTitle.setVisibility(INVISIBLE);
        }
        else {
            TextView tvTitle = (TextView) findCachedViewById(R.id.tvTitle);
            tvTitle.setText(text);
            tvTitle.setVisibility(VISIBLE);
        }
    }
    
    
    /**
     * colorRes is passed as a background resource id, so a drawable id also works here.
     */
    public final void setTitleBackgroundColor(int colorRes) {
        ((TextView)findCachedViewById(R.id.tvTitle)).setBackgroundResource(colorRes);
    }
    
    /**
     * Unlike the background setter, this one resolves colorRes to a color value before using it.
     */
    public final void setTitleTextColor(int colorRes) {
        ((TextView)findCachedViewById(R.id.tvTitle)).setTextColor(ResourceUtils.getColor(colorRes));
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
