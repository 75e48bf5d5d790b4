package app.delivery.core.presentation.ui.orderdetails.delivery.image;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** Confirmed, the closed-restaurant report dials the customer. */
public final class CustomerCallListener implements DialogInterface.OnClickListener {

    private final ReportMerchantCloseBaseActivity screen;

    public CustomerCallListener(ReportMerchantCloseBaseActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        screen.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + screen.customerPhoneNumber)));
    }
}
