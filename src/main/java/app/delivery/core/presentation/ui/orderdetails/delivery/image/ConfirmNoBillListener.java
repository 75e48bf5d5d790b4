package app.delivery.core.presentation.ui.orderdetails.delivery.image;

import android.content.DialogInterface;

/** Confirmed, the bills screen reports that the restaurant gave no bill. */
public final class ConfirmNoBillListener implements DialogInterface.OnClickListener {

    private final UploadBillsBaseActivity screen;

    public ConfirmNoBillListener(UploadBillsBaseActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        screen.send(true);
    }
}
