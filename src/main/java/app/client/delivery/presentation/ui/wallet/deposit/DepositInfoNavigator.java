package app.client.delivery.presentation.ui.wallet.deposit;

import android.app.Activity;
import android.content.Intent;

import com.pellavio.delivery.presentation.ui.wallet.tooltip.FdWalletTooltipActivity_;

/** Opens the wallet's limits, the info behind an amount screen's app bar button. */
public final class DepositInfoNavigator {

    private DepositInfoNavigator() {
    }

    public static void openInfo(Activity activity) {
        activity.startActivity(new Intent(activity, FdWalletTooltipActivity_.class));
    }
}
