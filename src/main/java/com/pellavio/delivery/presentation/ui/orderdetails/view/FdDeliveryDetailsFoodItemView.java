/*
 * A row with a checkbox image and a name that both toggle one checked flag. Tapping either flips
 * isChecked and redraws the checkbox through updateCheckbox; the flag starts false, and the image
 * is not refreshed at inflation, so the layout's own drawable shows until the first tap or an
 * explicit updateCheckbox call.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.HashMap;

import vn.foody.delivery.R;

public final class FdDeliveryDetailsFoodItemView extends ConstraintLayout {

    /**
     * Public and writable: assigning it directly does not change the image until updateCheckbox is
     * called.
     */
    public boolean isChecked;
    public HashMap viewCache;

    public FdDeliveryDetailsFoodItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void updateCheckbox() {
        ((ImageView) this.findCachedView(R.id.ivCkb))
                .setImageResource(this.isChecked ? R.drawable.fd_ic_checked : R.drawable.fd_ic_unchecked);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        OnClickListener toggle = new OnClickListener() {
            @Override
            public final void onClick(View it) {
                FdDeliveryDetailsFoodItemView.this.isChecked = !FdDeliveryDetailsFoodItemView.this.isChecked;
                FdDeliveryDetailsFoodItemView.this.updateCheckbox();
            }
        };
        ((ImageView) this.findCachedView(R.id.ivCkb)).setOnClickListener(toggle);
        ((TextView) this.findCachedView(R.id.tvName)).setOnClickListener(toggle);
    }

    /**
     * Keyed by boxed id, so repeated taps reuse the ivCkb lookup instead of searching the tree.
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

}
