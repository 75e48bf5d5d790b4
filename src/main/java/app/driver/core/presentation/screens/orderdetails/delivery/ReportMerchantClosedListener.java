package app.driver.core.presentation.screens.orderdetails.delivery;

import android.content.DialogInterface;
import android.content.Intent;

import com.pellavio.delivery.presentation.ui.orderdetails.delivery.image.FdReportMerchantCloseActivity_;

import fd.delivery.app.domain.transition.model.TransitionInfo;
import fd.delivery.app.presentation.ui.order.base.BaseOrderDetailsActivity;

/**
 * The driver confirms the merchant is closed: the report screen opens (its photo is the proof);
 * its result comes back under request 14, which sends the step waiting on it.
 */
public final class ReportMerchantClosedListener implements DialogInterface.OnClickListener {

    public final BaseOrderDetailsActivity activity;
    public final TransitionInfo transition;

    public ReportMerchantClosedListener(BaseOrderDetailsActivity activity, TransitionInfo transition) {
        this.activity = activity;
        this.transition = transition;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(activity, FdReportMerchantCloseActivity_.class);
        intent.putExtra("orderCode", activity.orderCode);
        intent.putExtra("orderType", activity.orderType);
        intent.putExtra("title", transition.message);
        activity.startActivityForResult(intent, 14);
    }
}
