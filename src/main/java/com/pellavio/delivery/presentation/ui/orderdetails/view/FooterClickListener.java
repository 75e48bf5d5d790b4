package com.pellavio.delivery.presentation.ui.orderdetails.view;

import android.view.View;

/**
 * One listener class serves the footer buttons of two views. owner must be a
 * FdDeliveryDetailsExtraFooterView (type 0 claims the parking fee, 1 rates the merchant) or a
 * FdOrderGroupFooterView (type 0 is the current order button, 1 the deny button), or the cast
 * throws ClassCastException.
 */
public final class FooterClickListener implements View.OnClickListener {

    public final int type;
    public final Object owner;

    @Override
    public final void onClick(View it) {
        // The callback is read at click time, so one set after inflation still receives taps.
        if (this.owner instanceof FdOrderGroupFooterView) {
            FdOrderGroupFooterView.FooterCallback callback = ((FdOrderGroupFooterView) this.owner).getCallback();
            switch (this.type) {
                case 0:
                    if (callback != null) {
                        callback.onCurrentOrderClick();
                    }
                    break;
                case 1:
                    if (callback != null) {
                        callback.onDenyClick();
                    }
                    break;
                // Any type other than 0 or 1 throws NullPointerException when clicked.
                default:
                    throw null;
            }
            return;
        }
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
