/*
 * Shows a loading-failed message with a retry button, with both texts set from string resources
 * when the layout is inflated. A click on retry goes to the registered LoadingFailedCallback, if
 * there is one.
 */
package com.dalveren.sz.mediasdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalveren.android.base.roboto.widget.RobotoTextView;

import resource.LayoutIds;
import resource.StringIds;
import resource.ViewIds;

import app.delivery.core.util.ResourceUtils;

public class LoadingFailedView extends FrameLayout {

    public TextView messageView;

    public RobotoTextView retryButton;

    public LoadingFailedCallback callback;

    public LoadingFailedView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingFailedView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        // Inflated into this FrameLayout, so both child ids are looked up in the attached layout.
        View view = LayoutInflater.from(getContext()).inflate(LayoutIds.media_sdk_layout_loading_failed, this, true);
        messageView = view.findViewById(ViewIds.loading_failed);
        retryButton = view.findViewById(ViewIds.tv_retry);
        // The callback is read at click time, so it may be set or replaced after construction;
        // clicks with no callback do nothing.
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onRetry();
                }
            }
        });
        messageView.setText(ResourceUtils.getString(StringIds.media_sdk_magic_loading_failed));
        retryButton.setText(ResourceUtils.getString(StringIds.media_sdk_btn_retry));
    }

    public void setLoadingFailedCallback(LoadingFailedCallback callback) {
        this.callback = callback;
    }

    /**
     * Receives each retry click while it is registered.
     */
    public interface LoadingFailedCallback {
        void onRetry();
    }
}
