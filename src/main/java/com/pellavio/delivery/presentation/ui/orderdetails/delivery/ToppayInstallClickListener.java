package com.pellavio.delivery.presentation.ui.orderdetails.delivery;

import android.content.DialogInterface;

import app.core.courier.util.ResourceUtils;

/**
 * Dialog button that dismisses the dialog and opens the app with the given package name through
 * ResourceUtils.openApp.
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
        ResourceUtils.openApp(activity, "com.beeasy.toppay");
    }
}
