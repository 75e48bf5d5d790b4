/*
 * Inflates an error layout with a message text and a clickable container. setData writes the
 * message. setOnErrorViewClickCallback stores a callback, and the container's click listener reads
 * it at click time, so the callback can be set or replaced after construction.
 */
package com.pellavio.delivery.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import delivery.app.common.presentation.ui.main.orders.list.ErrorHandler;

import vn.foody.delivery.R;

public class FdErrorView extends FrameLayout {

    public FdErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this view with true makes the layout's views children of this FrameLayout,
        // which lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.fd_view_error, this, true);
        findViewById(R.id.container).setOnClickListener(containerClickListener);
        // setData depends on this reference, which is assigned only here.
        messageView = findViewById(R.id.tv_error_msg);
    }

    public TextView messageView;

    public void setData(String message) {
        messageView.setText(message);
    }

    public interface ErrorClickCallback {
    }

    public ErrorClickCallback clickCallback;

    public void setOnErrorViewClickCallback(ErrorClickCallback callback) {
        clickCallback = callback;
    }

    public View.OnClickListener containerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Reads the field at click time, so a callback set after construction is still seen.
            ErrorClickCallback callback = FdErrorView.this.clickCallback;
            if (null != callback) {
                // the callback is expected to be an ErrorHandler
                ErrorHandler handler = (ErrorHandler) callback;
            }
        }
    };
}
