package app.delivery.core.util.span;

import android.text.SpannableStringBuilder;

/** Builds a text with spans; the text so far is {@link #builder}. */
public class FdSpannableStringBuilder {

    public final SpannableStringBuilder builder = new SpannableStringBuilder();
}
