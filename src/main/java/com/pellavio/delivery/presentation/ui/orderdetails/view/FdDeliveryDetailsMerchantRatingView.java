/*
 * A LinearLayout holding an FdRatingView that, as soon as its children are inflated, gets
 * setEnable(false), so it starts in that state before any caller configures it; children are
 * fetched through a lazily built id cache.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.pellavio.delivery.presentation.ui.orderdetails.delivery.merchantrating.view.FdRatingView;

import java.util.HashMap;

import vn.foody.delivery.R;

public final class FdDeliveryDetailsMerchantRatingView extends LinearLayout {
    public HashMap viewCache;

    public FdDeliveryDetailsMerchantRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ((FdRatingView) this.findCachedView(R.id.viewRating)).setEnable(false);
    }

    /**
     * A stored null means the id is looked up again on the next call.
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
