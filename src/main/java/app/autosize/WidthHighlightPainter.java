/*
 * Overrides the highlight's right bound: lines that do not end in a newline use
 * Layout.getLineWidth, while newline-ended lines other than the last use getLineRight.
 */
package app.autosize;

import android.text.Layout;

public class WidthHighlightPainter  extends HighlightPainter{
    public WidthHighlightPainter(HighlightHost host) {
        super(host);
    }

    @Override
    public float lineRightEdge(Layout layout, int row, int lineEnd) {
        boolean endWithBreak = row < layout.getLineCount() - 1
                && layout.getText().charAt(lineEnd - 1) == '\n';
        boolean retraceRightEnd = !endWithBreak;
        return retraceRightEnd ? layout.getLineWidth(row) : layout.getLineRight(row);
    }
}
