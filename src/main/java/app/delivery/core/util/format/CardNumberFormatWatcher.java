package app.delivery.core.util.format;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** Keeps a card number in groups of four digits ("1234 5678 ..."), the cursor at its end. */
public final class CardNumberFormatWatcher implements TextWatcher {

    private final EditText input;
    private boolean formatting;

    public CardNumberFormatWatcher(EditText input) {
        this.input = input;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        if (formatting) {
            return;
        }
        String digits = text.toString().replaceAll("[^0-9]", "");
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                grouped.append(' ');
            }
            grouped.append(digits.charAt(i));
        }
        if (!grouped.toString().equals(text.toString())) {
            formatting = true;
            text.replace(0, text.length(), grouped);
            input.setSelection(text.length());
            formatting = false;
        }
    }
}
