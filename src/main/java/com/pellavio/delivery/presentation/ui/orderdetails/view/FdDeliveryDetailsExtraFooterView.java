/*
 * A footer with two buttons whose visibility callers switch separately and whose taps go to an
 * ExtraFooterCallback. onFinishInflate attaches a FooterClickListener to each button, type 0 for
 * btnClaimParkingFee and type 1 for btnRateMerchant, and that listener reads the callback at tap
 * time, so a null callback drops the tap.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.util.HashMap;

import vn.foody.delivery.R;

public final class FdDeliveryDetailsExtraFooterView extends LinearLayout {

    public FdDeliveryDetailsExtraFooterView.ExtraFooterCallback callback;
    public HashMap viewCache;

    public FdDeliveryDetailsExtraFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Nullable
    public final FdDeliveryDetailsExtraFooterView.ExtraFooterCallback getCallback() {
        return this.callback;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ((LinearLayout) this.findCachedView(R.id.btnClaimParkingFee)).setOnClickListener(new FooterClickListener(0, this));
        ((LinearLayout) this.findCachedView(R.id.btnRateMerchant)).setOnClickListener(new FooterClickListener(1, this));
    }

    /**
     * GONE rather than INVISIBLE, so a hidden button frees its space in the layout.
     */
    public final void setBtnClaimParkingFeeVisible(boolean visible) {
        LinearLayout btnClaimParkingFee = (LinearLayout) this.findCachedView(R.id.btnClaimParkingFee);
        btnClaimParkingFee.setVisibility(visible ? VISIBLE : GONE);
    }

    public final void setBtnRateMerchantVisible(boolean visible) {
        LinearLayout btnRateMerchant = (LinearLayout) this.findCachedView(R.id.btnRateMerchant);
        btnRateMerchant.setVisibility(visible ? VISIBLE : GONE);
    }

    public final void setCallback(@Nullable FdDeliveryDetailsExtraFooterView.ExtraFooterCallback callback) {
        this.callback = callback;
    }

    /**
     * Caches children by id so repeated visibility toggles skip the view-tree search; the map is
     * created on first use.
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

    public interface ExtraFooterCallback {
        void onClaimParkingFee();

        void onRateMerchant();
    }
}
