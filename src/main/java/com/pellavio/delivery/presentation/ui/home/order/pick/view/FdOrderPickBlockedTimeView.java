/*
 * Full-screen overlay with a half-transparent background that shows a countdown text, a timer
 * progress bar and a retry button. The timer is held in a public field that nothing in this class
 * fills; the view only cancels it when it leaves the window.
 */
package com.pellavio.delivery.presentation.ui.home.order.pick.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.delivery.shared.presentation.ui.home.order.pick.view.RetryClickListener;

import vn.foody.delivery.R;

public class FdOrderPickBlockedTimeView extends ConstraintLayout {

    public TextView timeText;
    public ProgressBar progressBar;
    public Button retryButton;
    public CountDownTimer countDownTimer;

    public FdOrderPickBlockedTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundResource(R.color.fd_black_transparent_50);

        ViewGroup.inflate(context, R.layout.fd_view_order_pick_blocked_time, this);

        progressBar = findViewById(R.id.progress_bar_timer);
        timeText = findViewById(R.id.tv_time);
        retryButton = findViewById(R.id.btn_retry);
        retryButton.setOnClickListener(RetryClickListener.INSTANCE);
    }

    public static final int DEFAULT_STATE = 0;

    @Override
    public void onDetachedFromWindow() {
        // Cancelling on detach stops a running CountDownTimer from ticking into a view that is
        // gone; a null timer means none was assigned.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDetachedFromWindow();
    }
}
