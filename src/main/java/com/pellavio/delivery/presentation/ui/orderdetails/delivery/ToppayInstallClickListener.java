package com.pellavio.delivery.presentation.ui.orderdetails.delivery;

import android.content.DialogInterface;

import app.delivery.core.util.ResourceUtils;

/**
 * Dialog button that dismisses the dialog and opens the wallet app's page in the store (through
 * ResourceUtils.openStore), for the driver to install it.
 */
public final class ToppayInstallClickListener
    implements DialogInterface.OnClickListener
{

    public final FdDeliveryDetailsActivity activity;

    public ToppayInstallClickListener(final FdDeliveryDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ResourceUtils.openStore(activity, "com.beeasy.toppay");
    }
}
