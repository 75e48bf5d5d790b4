package driver.app.core.presentation.ui.home.profile.checkin.bikeinfo;

import android.text.InputFilter;
import android.text.Spanned;

/** Lets only a plate's characters into the field: letters, digits, dashes and dots. */
public class PlateCharFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isLetterOrDigit(c) || c == '-' || c == '.') {
                kept.append(c);
            }
        }
        return kept.length() == end - start ? null : kept;
    }
}
