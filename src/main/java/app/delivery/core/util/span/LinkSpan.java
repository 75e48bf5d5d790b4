package app.delivery.core.util.span;

import android.text.style.ClickableSpan;
import android.view.View;

/** A link in a built text: a tap goes to its click listener. */
public class LinkSpan extends ClickableSpan {

    public final FdSpannableStringBuilder owner;
    private final View.OnClickListener listener;

    public LinkSpan(FdSpannableStringBuilder owner, View.OnClickListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        listener.onClick(widget);
    }
}
