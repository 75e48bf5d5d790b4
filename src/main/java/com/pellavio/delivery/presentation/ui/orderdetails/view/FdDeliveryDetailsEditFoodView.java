/*
 * A clickable row whose icon and title colour change with its enabled state, and which reports
 * taps to an EditFoodCallback. The tap listener is attached in onFinishInflate and looks up the
 * callback on every tap, so setCallback may come before or after inflation; taps are dropped while
 * the view is disabled or no callback is set.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.delivery.core.util.ResourceUtils;

import java.util.HashMap;

import vn.foody.delivery.R;

public final class FdDeliveryDetailsEditFoodView extends LinearLayout {

    public EditFoodCallback callback;
    public HashMap viewCache;

    public FdDeliveryDetailsEditFoodView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final EditFoodCallback getCallback() {
        return this.callback;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (FdDeliveryDetailsEditFoodView.this.isEnabled()) {
                    EditFoodCallback callback = FdDeliveryDetailsEditFoodView.this.getCallback();
                    if (callback != null) {
                        callback.onEditFoodClicked();
                    }

                }
            }
        });
    }

    public final void setCallback(EditFoodCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Enabled and disabled states use two different icon drawables and the fd_text_title
        // versus fd_text_gray_2 colours; the ivIcon and tvTitle children must already be inflated
        // when this runs.
        if (enabled) {
            ((AppCompatImageView) this.findCachedView(R.id.ivIcon)).setImageResource(2131165776);
            ((TextView) this.findCachedView(R.id.tvTitle)).setTextColor(ResourceUtils.getColor(R.color.fd_text_title));
        } else {
            ((AppCompatImageView) this.findCachedView(R.id.ivIcon)).setImageResource(2131165777);
            ((TextView) this.findCachedView(R.id.tvTitle)).setTextColor(ResourceUtils.getColor(R.color.fd_text_gray_2));
        }

    }

    /**
     * Looks an id up once with findViewById and keeps the result in viewCache under the boxed id;
     * a null result is stored as well, so a missing id is searched again on every call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public interface EditFoodCallback {
        void onEditFoodClicked();
    }
}
