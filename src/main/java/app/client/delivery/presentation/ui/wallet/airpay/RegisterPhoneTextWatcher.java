package app.client.delivery.presentation.ui.wallet.airpay;

import android.text.Editable;
import android.text.TextWatcher;

/** Keeps the typed phone on the screen; verify is on while there is one. */
public final class RegisterPhoneTextWatcher implements TextWatcher {

    private final RegisterPhoneBaseActivity activity;

    public RegisterPhoneTextWatcher(RegisterPhoneBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.phoneNumber = s.toString().trim();
        activity.verifyButton.setEnabled(!activity.phoneNumber.isEmpty());
    }
}
