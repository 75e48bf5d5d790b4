package app.client.delivery.presentation.ui.wallet.balance;

import android.content.DialogInterface;

/** The deposit reminder's "no": the reminder closes and the amount stays to change. */
public final class RemindCancelListener implements DialogInterface.OnClickListener {

    private final AdjustBalanceBaseActivity activity;

    public RemindCancelListener(AdjustBalanceBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
