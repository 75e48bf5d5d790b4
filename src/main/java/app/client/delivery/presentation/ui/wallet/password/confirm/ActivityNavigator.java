package app.client.delivery.presentation.ui.wallet.password.confirm;

import android.app.Activity;
import android.content.Intent;

import com.pellavio.delivery.presentation.ui.wallet.payment.password.FdPasswordInputActivity_;

/** Asks for the wallet password; the request code picks the entry's texts and comes back with it. */
public final class ActivityNavigator {

    private ActivityNavigator() {
    }

    public static void openPage(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, FdPasswordInputActivity_.class)
                .putExtra("requestCode", requestCode), requestCode);
    }
}
