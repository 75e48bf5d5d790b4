package app.delivery.core.presentation.ui.user.login;

import android.text.Editable;
import android.text.TextWatcher;

/** Keeps the typed password on the screen and turns the login button on once both fields are filled. */
public final class PasswordTextWatcher implements TextWatcher {

    private final LoginActivity activity;

    public PasswordTextWatcher(LoginActivity activity) {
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
        activity.password = s.toString();
        activity.setInputsEnabled(activity.validateInput());
    }
}
