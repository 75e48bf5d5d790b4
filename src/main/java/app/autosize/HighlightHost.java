/*
 * Supplies the text Layout to highlight and per-side pixel insets, chosen by whether a line starts
 * or ends its block.
 */
package app.autosize;

import android.text.Layout;

public interface HighlightHost {
   Layout getLayout();

    int getLeftInset(boolean isFirstLine, boolean isLastLine);
    int getTopInset(boolean isFirstLine, boolean isLastLine);
    int getRightInset(boolean isFirstLine, boolean isLastLine);
    int getBottomInset(boolean isFirstLine, boolean isLastLine);
}
