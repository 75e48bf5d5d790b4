/*
 * Retry action of a RetryDialog on the delivery details screen: it dismisses the dialog and passes
 * the retry info's description and title to BaseOrderDetailsActivity.handleRetry for the activity.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.delivery;

import android.content.DialogInterface;

import app.core.courier.data.order.model.RetryInfo;
import app.core.courier.presentation.screens.orderdetails.base.BaseOrderDetailsActivity;
import app.core.courier.presentation.screens.orderdetails.retry.RetryPresenter;
import app.core.courier.presentation.widget.dialog.RetryDialog;

public final class RetryDialogListener
    implements RetryDialog.Listener
{

    public final RetryInfo info;
    public final FdDeliveryDetailsActivity activity;
    public final int code;

    public RetryDialogListener(final int type, final int code, final FdDeliveryDetailsActivity activity, final RetryPresenter retryPresenter, final RetryInfo info) {
        this.code = code;
        this.activity = activity;
        this.info = info;
    }

    @Override
    public final void onRetry(DialogInterface dialog) {
        dialog.dismiss();
        // info must be non-null here, since its description and title are read without a check.
        BaseOrderDetailsActivity.handleRetry(activity, info.getDescription(), info.title, null, 4, null);
    }
}
