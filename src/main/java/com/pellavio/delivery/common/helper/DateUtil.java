package com.pellavio.delivery.common.helper;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

/** Text helpers of the other version's income screens. */
public final class DateUtil {

    private DateUtil() {
    }

    /** The text with each paragraph's first line indented by first pixels and the others by rest. */
    public static SpannableString buildIndentedText(String text, int first, int rest) {
        SpannableString indented = new SpannableString(text);
        indented.setSpan(new LeadingMarginSpan.Standard(first, rest), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return indented;
    }
}
