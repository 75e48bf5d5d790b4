package app.client.delivery.presentation.ui.wallet.balance;

import android.content.DialogInterface;

/** The deposit reminder's "next": the deposit goes on. */
public final class RemindNextListener implements DialogInterface.OnClickListener {

    private final AdjustBalanceBaseActivity activity;

    public RemindNextListener(AdjustBalanceBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.continueDeposit();
    }
}
