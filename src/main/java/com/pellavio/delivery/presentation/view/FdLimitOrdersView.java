/*
 * Inflates a limit-orders layout and keeps references to its container, title, content text and
 * button. The only behaviour exposed is attaching a click listener to the button and storing a
 * mode value.
 */
package com.pellavio.delivery.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.foody.delivery.R;

public class FdLimitOrdersView extends LinearLayout {
    public LinearLayout container;
    public TextView titleView;
    public TextView contentView;
    public Button actionButton;
    public boolean visible;
    public int mode;
    public String titleText;
    public String contentText;
    public String buttonText;

    public FdLimitOrdersView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        inflate(context, R.layout.fd_view_limit_orders, this);
        container = findViewById(R.id.ll_limit_orders);
        titleView = findViewById(R.id.tv_limit_orders_title);
        contentView = findViewById(R.id.tv_limit_orders_content);
        actionButton = findViewById(R.id.btn_view);
    }

    /**
     * The listener goes straight onto the button, replacing any earlier one.
     */
    public void setBtnOnClickListener(OnClickListener listener) {
        actionButton.setOnClickListener(listener);
    }

    public void setMode(int mode) {
        // Only stores the value; no view changes here.
        this.mode = mode;
    }
}
