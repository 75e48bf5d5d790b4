package app.delivery.core.presentation.ui.user.unlockaccount;

import android.view.View;

/** The app bar's back arrow closes the form. */
public final class UnlockAccountBackClickListener implements View.OnClickListener {

    private final UnlockAccountActivity activity;

    public UnlockAccountBackClickListener(UnlockAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
