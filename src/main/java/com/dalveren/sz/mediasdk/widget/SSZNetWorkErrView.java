/*
 * Shows a network-error panel that is inflated from a layout into this LinearLayout. It has two
 * tip lines and a retry button, and their labels are set from string resources during
 * construction. Clicks on the retry button go to retryCallback when one is set.
 */
package com.dalveren.sz.mediasdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.dalveren.android.base.roboto.widget.RobotoTextView;

import app.delivery.core.util.ResourceUtils;

import resources.ViewIds;
import resources.LayoutIds;
import resources.StringIds;

public class SSZNetWorkErrView extends LinearLayout {

    public RetryCallback retryCallback;

    public SSZNetWorkErrView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SSZNetWorkErrView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        // Passing this as the root attaches the inflated views to this layout, so the findViewById
        // calls below find them among its children.
        inflate(getContext(), LayoutIds.media_sdk_layout_network_error, this);
        RobotoTextView tipNetworkErrorView = findViewById(ViewIds.tv_tip_network_error);
        RobotoTextView tipNetworkCheckView = findViewById(ViewIds.tv_tip_network_check);
        RobotoTextView retryView = findViewById(ViewIds.tv_retry);

        tipNetworkErrorView.setText(ResourceUtils.getString(StringIds.media_sdk_tip_network_error));
        tipNetworkCheckView.setText(ResourceUtils.getString(StringIds.media_sdk_tip_network_check));
        retryView.setText(ResourceUtils.getString(StringIds.media_sdk_btn_retry));

        // The listener reads retryCallback at click time, so a callback set after construction
        // still gets the click; with none set, the click does nothing.
        retryView.setOnClickListener(v -> {
            if (retryCallback != null) {
                retryCallback.onRetry();
            }
        });
    }
    public void setRetryCallback(RetryCallback retryCallback) {
        this.retryCallback = retryCallback;
    }
    public interface RetryCallback {
        void onRetry();
    }
}
