/*
 * Sends header taps to FdOrderDetailsHeaderView's HeaderCallback and picks the action by a fixed
 * index. Index 0 calls onAddressClicked with the owner's current lat and lng, and index 1 calls
 * onRenreRenClicked. The owner is cast and its callback read at click time, so a null callback
 * drops the tap. Unlike the action bar, no enabled check is made.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.view;

import android.view.View;

public final class HeaderClickListener implements View.OnClickListener {

    public final int index;
    public final Object owner;

    public HeaderClickListener(int index, Object owner) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (this.index) {
            case 0: {
                FdOrderDetailsHeaderView.HeaderCallback callback =
                        ((FdOrderDetailsHeaderView) owner).getCallback();
                if (callback != null) {
                    callback.onAddressClicked(((FdOrderDetailsHeaderView) this.owner)
                            .getLat(), ((FdOrderDetailsHeaderView) this.owner).getLng());
                }

                return;
            }
            case 1: {
                FdOrderDetailsHeaderView.HeaderCallback callback =
                        ((FdOrderDetailsHeaderView) owner).getCallback();
                if (callback != null) {
                    callback.onRenreRenClicked();
                }

                return;
            }
            default:
                throw null;
        }
    }
}
