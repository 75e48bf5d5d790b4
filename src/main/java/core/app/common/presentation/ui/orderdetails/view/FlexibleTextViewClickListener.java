package core.app.common.presentation.ui.orderdetails.view;

import android.view.View;

import com.pellavio.delivery.presentation.ui.orderdetails.view.FdOrderDetailsFlexibleTextView;

/**
 * A tap on a cut-off text shows all its lines; a tap on an expanded one folds it back to the
 * saved limit. A text that is neither cut off nor expanded stays as it is.
 */
public final class FlexibleTextViewClickListener implements View.OnClickListener {

    public final FdOrderDetailsFlexibleTextView textView;

    public FlexibleTextViewClickListener(FdOrderDetailsFlexibleTextView textView) {
        this.textView = textView;
    }

    @Override
    public void onClick(View view) {
        if (!textView.ellipsized || textView.savedMaxLines == null) {
            return;
        }
        textView.setMaxLines(textView.expanded ? textView.savedMaxLines : Integer.MAX_VALUE);
    }
}
