/*
 * A text view that paints a highlight behind its text through a HighlightPainter and reports
 * selection changes to registered listeners. initHighlighter picks the painter and a PaddingHelper
 * built with a 3 dp value, and each HighlightHost inset method delegates to that helper. Selection
 * changes are stored in selectionStart and selectionEnd. During a batch edit they are held back
 * and sent once, with the latest range, when the batch ends. setTextHighlight, setHighlightBgColor
 * and setRadius adjust the painter and the look of the text.
 */
package com.dalveren.sz.mediasdk.widget.highlight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import app.autosize.AutoSizeTextView;
import app.autosize.HighlightHost;
import app.autosize.HighlightPainter;
import app.autosize.PaddingHelper;
import app.autosize.WidthHighlightPainter;

import com.dalveren.sz.mediasdk.mediautils.ScreenUtils;

import java.util.ArrayList;

public class HighlightEditTextView extends AutoSizeTextView implements HighlightHost {

    public interface SelectionListener {
        void onSelectionChanged(int selectionStart, int selectionEnd);
    }

    public HighlightPainter highlighter;
    public ArrayList<SelectionListener> selectionListeners;
    public int selectionStart, selectionEnd;
    public boolean batchEditing, pendingNotify;
    public boolean keyboardShowing;

    public PaddingHelper shadowHelper;

    public void setTextHighlight(int textColor, int hightlightColor) {
        setTextColor(textColor);
        highlighter.setColor(hightlightColor);

        // Only white text on a transparent highlight gets a shadow: a soft black glow of radius 6
        // at about a quarter opacity (alpha 0x40), which keeps bare text readable. Any other pair
        // of colours clears the shadow.
        if (textColor == Color.WHITE && hightlightColor == Color.TRANSPARENT) {
            setShadowLayer(6f, 0f, 0f, 0x40000000);
        } else {
            setShadowLayer(0f, 0f, 0f,
                    Color.TRANSPARENT);

        }
    }


    @Override
    public int getLeftInset(boolean firstLine, boolean lastLine) {
        return shadowHelper.getInset(firstLine, lastLine);
    }

    @Override
    public int getRightInset(boolean firstLine, boolean lastLine) {
        return shadowHelper.computeHorizontalPadding(firstLine, lastLine);
    }

    @Override
    public int getBottomInset(boolean firstLine, boolean lastLine) {
        return shadowHelper.computeTopPadding(firstLine, lastLine);
    }

    @Override
    public int getTopInset(boolean firstLine, boolean lastLine) {
        return shadowHelper.computeTopInset(firstLine, lastLine);
    }

    public HighlightEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHighlighter(false);
    }

    /**
     * The constructor calls this with false. Calling it again swaps the painter and also replaces
     * selectionListeners with a new empty list, which drops any listeners already held.
     */
    public void initHighlighter(boolean isWidth) {
        if (isWidth) {
            highlighter = new WidthHighlightPainter(this);
            shadowHelper = new PaddingHelper(this
                    , ScreenUtils.dip2px(getContext(), 3f));
        } else {
            highlighter = new HighlightPainter(this);
            shadowHelper = new PaddingHelper(this
                    , ScreenUtils.dip2px(getContext(), 3f));
        }
        selectionListeners = new ArrayList<>();
    }

    @Override
    public void onBeginBatchEdit() {
        super.onBeginBatchEdit();

        batchEditing = true;
    }


    @Override
    public void onDraw(Canvas canvas) {
        // 注意：HighlightPainter是在原文本渲染之前先进行绘制的。
        highlighter.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void onEndBatchEdit() {
        super.onEndBatchEdit();

        batchEditing = false;
        if (pendingNotify) {
            pendingNotify = false;

            notifySelectionListeners();
        }
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        selectionStart = selStart;
        selectionEnd = selEnd;

        // A batch edit can move the selection several times, so only the final range is sent, and
        // onEndBatchEdit sends it.
        if (batchEditing) {
            pendingNotify = true;
        } else {
            notifySelectionListeners();
        }
    }

    public final void notifySelectionListeners() {
        // selectionListeners is null until initHighlighter runs, so a selection change before that
        // notifies no one.
        if (selectionListeners != null) {
            for (SelectionListener l : selectionListeners) {
                l.onSelectionChanged(selectionStart, selectionEnd);
            }
        }
    }

    public void setKeyboardShowing(boolean keyboardShowing) {
        this.keyboardShowing = keyboardShowing;
    }

    /** A text that is not editable takes no focus and shows no cursor, as a sticker on the canvas. */
    public void setEditable(boolean editable) {
        setFocusable(editable);
        setFocusableInTouchMode(editable);
        setCursorVisible(editable);
    }

    //use highlight and color background
    public void setHighlightBgColor(int bgColor) {
        highlighter.setColor(bgColor);
    }

    public void setRadius(float radius) {
        // The radius value is handed to the painter as its padding.
        highlighter.setPadding(radius);
    }
}
