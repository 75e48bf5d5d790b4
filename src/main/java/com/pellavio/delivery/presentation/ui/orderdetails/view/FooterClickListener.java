package com.pellavio.delivery.presentation.ui.orderdetails.view;

import android.view.View;

/**
 * One listener class serves both footer buttons. owner must be a FdDeliveryDetailsExtraFooterView,
 * or the cast throws ClassCastException.
 */
public final class FooterClickListener implements View.OnClickListener {

    public final int type;
    public final Object owner;

    @Override
    public final void onClick(View it) {
        // The callback is read at click time, so one set after inflation still receives taps.
        switch(this.type) {
            case 0:
                FdDeliveryDetailsExtraFooterView.ExtraFooterCallback claimCallback = ((FdDeliveryDetailsExtraFooterView)this.owner).getCallback();
                if (claimCallback != null) {
                    claimCallback.onClaimParkingFee();
                }
                break;
            case 1:
                FdDeliveryDetailsExtraFooterView.ExtraFooterCallback rateCallback = ((FdDeliveryDetailsExtraFooterView)this.owner).getCallback();
                if (rateCallback != null) {
                    rateCallback.onRateMerchant();
                }
                break;
            // Any type other than 0 or 1 throws NullPointerException when clicked.
            default:
                throw null;
        }

    }

    public FooterClickListener(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }
}
