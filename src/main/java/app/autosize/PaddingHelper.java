/*
 * Derives padding values from a TextView's current padding and a fixed inset; isEmpty and
 * isSingleLine pick the case, and getInset ignores both.
 */
package app.autosize;

import android.widget.TextView;

public class PaddingHelper {
    public TextView view;
    public int inset;

    public PaddingHelper(TextView view, int inset) {
        this.view = view;
        this.inset = inset;
    }

    public int getInset(boolean isEmpty, boolean isSingleLine) {
        return this.inset;
    }

    public int computeTopPadding(boolean isEmpty, boolean isSingleLine) {
        // Example: top 8, bottom 8 and inset 4 give 12 for a single line, 8 otherwise.
        return isSingleLine ? this.view.getPaddingTop() + this.view.getPaddingBottom() - this.inset : this.view.getPaddingTop();
    }

    public int computeTopInset(boolean isEmpty, boolean isSingleLine) {
        return isEmpty ? this.inset : this.view.getPaddingTop();
    }

    public int computeHorizontalPadding(boolean isEmpty, boolean isSingleLine) {
        return this.view.getPaddingLeft() + this.view.getPaddingRight() - this.inset;
    }
}
