package shared.delivery.core.ui.screens.orderdetails.otp;

import android.app.Activity;
import android.view.View;

/** The app bar's back arrow: closes the screen without a result. */
public final class BackClickListener implements View.OnClickListener {

    private final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
