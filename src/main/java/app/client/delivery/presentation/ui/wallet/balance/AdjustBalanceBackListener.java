package app.client.delivery.presentation.ui.wallet.balance;

import android.view.View;

/** The amount screen's back button: the screen closes without a payment. */
public final class AdjustBalanceBackListener implements View.OnClickListener {

    private final AdjustBalanceBaseActivity activity;

    public AdjustBalanceBackListener(AdjustBalanceBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
