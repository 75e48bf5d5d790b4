package app.delivery.core.presentation.ui.user.register;

import android.view.View;

/** The app bar's back: closes the form. */
public final class RegisterBackClickListener implements View.OnClickListener {

    private final RegisterActivity activity;

    public RegisterBackClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
