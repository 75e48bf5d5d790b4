package app.delivery.core.presentation.ui.user.forgotpassword;

import android.text.Editable;
import android.text.TextWatcher;

/** The send button is on while the form holds an account. */
public final class ForgotPasswordTextWatcher implements TextWatcher {

    private final ForgotPasswordActivity activity;

    public ForgotPasswordTextWatcher(ForgotPasswordActivity activity) {
        this.activity = activity;
        afterTextChanged(activity.emailInput.getText());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.sendButton != null) {
            activity.sendButton.setEnabled(s.toString().trim().length() > 0);
        }
    }
}
