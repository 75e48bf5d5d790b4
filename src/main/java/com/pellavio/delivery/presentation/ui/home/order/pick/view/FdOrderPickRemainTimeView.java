/*
 * Inflates a row that shows remaining time in one text view, and holds a CountDownTimer and a
 * millisecond count in public fields that nothing in this class starts or updates.
 */
package com.pellavio.delivery.presentation.ui.home.order.pick.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.foody.delivery.R;

public class FdOrderPickRemainTimeView extends LinearLayout {

    public CountDownTimer timer;
    public long remainingMillis;
    public TextView timeText;

    public FdOrderPickRemainTimeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.fd_view_order_pick_remaining_time, this, true);

        timeText = findViewById(R.id.tv_time);
    }

    public static final int DEFAULT_STATE = 0;

    /**
     * Does nothing when no timer was assigned; also run on detach so the timer stops ticking once
     * the view leaves the window.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        cancelTimer();
        super.onDetachedFromWindow();
    }
}
