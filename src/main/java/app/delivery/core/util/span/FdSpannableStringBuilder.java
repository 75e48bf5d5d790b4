package app.delivery.core.util.span;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/** Builds a text with spans; the text so far is {@link #builder}. */
public class FdSpannableStringBuilder {

    public final SpannableStringBuilder builder = new SpannableStringBuilder();

    /** Adds plain text; {@code flags} are the span flags, and plain text carries no span. */
    public FdSpannableStringBuilder append(CharSequence text, int flags) {
        builder.append(text);
        return this;
    }

    /** Adds text in the given colour. */
    public FdSpannableStringBuilder appendStyled(CharSequence text, int color) {
        builder.append(text, new ForegroundColorSpan(color), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
