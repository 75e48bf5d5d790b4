/*
 * Dialog button that dismisses the dialog and then, by mode, has the delivery details activity run
 * its pending transition (0) or reload the order (1).
 */
package com.pellavio.delivery.presentation.ui.orderdetails.delivery;

import android.content.DialogInterface;

public final class ActionClickListener
    implements DialogInterface.OnClickListener
{

    public final int mode;
    public final Object target;

    public ActionClickListener(final int mode, final Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // target must be a FdDeliveryDetailsActivity; any mode other than 0 or 1 throws a
        // NullPointerException.
        switch (mode) {
            case 0: {
                dialog.dismiss();
                ((FdDeliveryDetailsActivity) target).performPendingTransition();
                break;
            }
            case 1: {
                dialog.dismiss();
                ((FdDeliveryDetailsActivity) target).loadOrder();
                break;
            }
            default: throw null;
        }
    }
}
