package app.delivery.core.presentation.screen.wallet.cardinfo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.pellavio.delivery.presentation.ui.wallet.payment.password.FdPasswordInputActivity_;

/** The unlink confirmed: the wallet password is asked for (request 5), its result unlinks the card. */
public final class UnlinkConfirmListener implements DialogInterface.OnClickListener {

    public static final int REQUEST_PASSWORD = 5;

    private final Activity activity;

    public UnlinkConfirmListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivityForResult(new Intent(activity, FdPasswordInputActivity_.class)
                .putExtra("requestCode", REQUEST_PASSWORD), REQUEST_PASSWORD);
    }
}
