package app.delivery.core.presentation.ui.user.unlockaccount;

import android.text.Editable;
import android.text.TextWatcher;

/** Keeps the form's identity number as typed and the send button up to date. */
public final class UnlockAccountTextWatcher implements TextWatcher {

    private final UnlockAccountActivity activity;

    public UnlockAccountTextWatcher(UnlockAccountActivity activity) {
        this.activity = activity;
        afterTextChanged(activity.identityEditText.getText());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.identity = s.toString().trim();
        activity.updateSendButton();
    }
}
