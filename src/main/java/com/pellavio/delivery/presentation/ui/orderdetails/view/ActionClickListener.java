/*
 * Forwards clicks from the order-details action bar to its ActionBarCallback and picks the action
 * by the index fixed at construction. The owner must be an FdOrderDetailsActionBarView, or the
 * cast fails on click. Index 0 is back, 1 is the QR icon, and 2 and 3 are the two tabs. The
 * callback is read from the owner at click time, so a callback set after wiring still gets events,
 * and a null callback drops the click.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.view;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {

    public final int index;
    public final Object owner;

    public ActionClickListener(int index, Object owner) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (this.index) {
            case 0: {
                FdOrderDetailsActionBarView.ActionBarCallback callback =
                        ((FdOrderDetailsActionBarView) owner).getCallback();
                if (callback != null) {
                    callback.onBackClicked();
                }

                return;
            }
            case 1: {
                // The QR and both tab actions are ignored while the owner view is disabled; back
                // at index 0 is not.
                if (((FdOrderDetailsActionBarView) owner).isEnabled()) {
                    FdOrderDetailsActionBarView.ActionBarCallback callback =
                            ((FdOrderDetailsActionBarView) owner).getCallback();
                    if (callback != null) {
                        callback.onQrCodeClicked();
                    }
                }

                return;
            }
            case 2: {
                if (((FdOrderDetailsActionBarView) owner).isEnabled()) {
                    FdOrderDetailsActionBarView.ActionBarCallback callback =
                            ((FdOrderDetailsActionBarView) owner).getCallback();
                    if (callback != null) {
                        // Index 2 maps to tab 1 and index 3 to tab 2, matching the numbering
                        // setSelectedTab uses.
                        callback.onTabSelected(1);
                    }
                }

                return;
            }
            case 3: {
                if (((FdOrderDetailsActionBarView) owner).isEnabled()) {
                    FdOrderDetailsActionBarView.ActionBarCallback callback =
                            ((FdOrderDetailsActionBarView) owner).getCallback();
                    if (callback != null) {
                        callback.onTabSelected(2);
                    }
                }

                return;
            }
            default:
                throw null;
        }
    }
}
