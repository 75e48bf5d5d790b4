/*
 * Shows how much time is left, or how late an order is, and refreshes that label every minute.
 * setRemainTime stores the pickup flag and the count. updateText then picks one of four string
 * resources and schedules tickRunnable to run again after 60000 ms. Detaching from the window
 * cancels the pending tick. canDisplayed records whether the last setRemainTime call had a value.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.core.presentation.ui.orderdetails.time.RemainTimeTicker;
import app.delivery.core.util.HandlerHolder;
import app.delivery.core.util.ResourceUtils;

import java.util.HashMap;

import vn.foody.delivery.R;

public final class FdOrderDetailsRemainTimeView extends ConstraintLayout {
    public HashMap viewCache;
    
    /**
     * Null is handled like false, so the non-pickup strings are chosen.
     */
    public Boolean pickUp;
    
    public boolean canDisplayed = true;
    
    /**
     * A negative value means late, and the label shows its absolute value.
     */
    public int remainSeconds;
    
    public final Runnable tickRunnable = new RemainTimeTicker(this);

    public FdOrderDetailsRemainTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public final boolean getCanDisplayed() {
        return this.canDisplayed;
    }
    public final void setRemainTime(Boolean pickUp, Integer remainSeconds) {
        this.pickUp = pickUp;
        // A null count hides the whole view and schedules no tick.
        if (remainSeconds == null) {
            setVisibility(GONE);
            canDisplayed = false;
        }
        else {
            setVisibility(VISIBLE);
            canDisplayed = true;
            this.remainSeconds = remainSeconds.intValue();
            updateText();
        }
    }

    public final void updateText() {
        int title;
        try {
            // Zero counts as time remaining. Example: -90 with pickUp true selects the late pickup
            // string and passes it 90; 15 with pickUp null selects the plain remaining string and
            // passes it 15.
            if (this.remainSeconds >= 0) {
                Boolean bool = this.pickUp;
                title = (bool == null || !bool.booleanValue()) ? R.string.fd_label_order_details_remain_time : R.string.fd_label_order_details_remain_time_pick;
                TextView tvTitle = (TextView) findCachedViewById(R.id.tvTitle);
                tvTitle.setText(ResourceUtils.fromHtml(ResourceUtils.getString(title, Integer.valueOf(this.remainSeconds))));
            }
            else {
                Boolean bool2 = this.pickUp;
                title = (bool2 == null || !bool2.booleanValue()) ? R.string.fd_label_order_details_late_time : R.string.fd_label_order_details_late_time_pick;
                TextView tvTitle = (TextView)findCachedViewById(R.id.tvTitle);
                tvTitle.setText(ResourceUtils.fromHtml(ResourceUtils.getString(title, Integer.valueOf(Math.abs(this.remainSeconds)))));
            }
        }
        catch (Throwable exception) {
            exception.printStackTrace();
        }
        
        // Refresh the label again in one minute
        HandlerHolder.removeCallbacks(this.tickRunnable);
        HandlerHolder.postDelayed(this.tickRunnable, 60000L);
    }

    
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops further ticks once the view leaves the window; a later setRemainTime or updateText
        // starts them again.
        HandlerHolder.removeCallbacks(this.tickRunnable);
    }
    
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
