package shared.delivery.core.ui.screens.common.input.otp;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import java.util.List;

/**
 * Watches one digit box of an OTP row: a typed digit moves the focus to the next box, a cleared
 * box moves it back, and the verify button is enabled only while every box holds a digit.
 */
public final class OtpTextWatcher implements TextWatcher {

    private final List<EditText> inputs;
    private final int index;
    private final Button verifyButton;

    public OtpTextWatcher(List<EditText> inputs, int index, Button verifyButton) {
        this.inputs = inputs;
        this.index = index;
        this.verifyButton = verifyButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0 && index + 1 < inputs.size()) {
            inputs.get(index + 1).requestFocus();
        } else if (s.length() == 0 && index > 0) {
            inputs.get(index - 1).requestFocus();
        }
        if (verifyButton != null) {
            boolean complete = true;
            for (EditText input : inputs) {
                if (input.getText().length() == 0) {
                    complete = false;
                    break;
                }
            }
            verifyButton.setEnabled(complete);
        }
    }
}
