/*
 * Text view that shows a caret drawable on its right when the text is cut off at its line limit,
 * and another caret when the limit is lifted. setMaxLines records each finite limit in
 * savedMaxLines. onMeasure compares the current limit and the layout's ellipsis count against it
 * to set ellipsized and expanded, sizes ArrowDrawable from the font ascent, and attaches or
 * removes it as the right compound drawable. ArrowDrawable keeps both carets at the same bounds
 * and draws the one matching the expanded flag.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import core.app.common.presentation.ui.orderdetails.view.FlexibleTextViewClickListener;

import vn.foody.delivery.R;

public final class FdOrderDetailsFlexibleTextView extends AppCompatTextView {
    // region lifecycle
    public FdOrderDetailsFlexibleTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Context viewContext = this.getContext();
        this.arrowDrawable = new ArrowDrawable(viewContext);
        this.setOnClickListener(new FlexibleTextViewClickListener(this));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The flags are recomputed from scratch on each measure, after super has built the layout
        // they read.
        this.ellipsized = false;
        this.expanded = false;

        // Until a finite setMaxLines call happens, savedMaxLines stays null and no arrow is shown
        // outside edit mode.
        if (this.savedMaxLines != null) {
            if (this.getMaxLines() == this.savedMaxLines) {
                Layout layout = this.getLayout();
                int lineCount = layout != null ? layout.getLineCount() : 0;
                // Collapsed case: with a limit of 3, a 3-line layout and a nonzero ellipsis count
                // on line index 2, the text is marked as cut off.
                if (lineCount == this.getMaxLines()) {
                    Layout currentLayout = this.getLayout();
                    int ellipsisCount = currentLayout != null
                            ? currentLayout.getEllipsisCount(this.getMaxLines() - 1) : 0;
                    if (ellipsisCount > 0) {
                        this.ellipsized = true;
                        this.expanded = false;
                    }
                }
            }

            // A limit of Integer.MAX_VALUE, once a finite limit was saved, counts as expanded and
            // selects expandedDrawable.
            if (this.getMaxLines() == Integer.MAX_VALUE) {
                this.ellipsized = true;
                this.expanded = true;
            }
        }

        // Always show the arrow in the layout editor
        if (this.isInEditMode()) {
            this.ellipsized = true;
        }

        if (this.ellipsized) {
            TextPaint paint = this.getPaint();
            // Example: text size 40 px and ascent -37.2 give side 37 and padding 10, so the bounds
            // are (0, 10, 37, 47).
            int side = (int) Math.abs(paint.getFontMetrics().ascent);
            int padding = (int) (this.getTextSize() * 0.25);
            this.arrowDrawable.setBounds(0, padding, side, padding + side);

            this.arrowDrawable.measuredHeight = this.getMeasuredHeight();
            this.arrowDrawable.currentDrawable = (this.arrowDrawable.expanded = this.expanded)
                    ? this.arrowDrawable.expandedDrawable : this.arrowDrawable.collapsedDrawable;

            this.setCompoundDrawables(null, null, this.arrowDrawable, null);
        } else {
            this.setCompoundDrawables(null, null, null, null);
        }

    }

    @Override
    public void setMaxLines(int maxLines) {
        // Integer.MAX_VALUE is not saved, so savedMaxLines keeps the collapsed limit to compare
        // against after expansion.
        if (maxLines != Integer.MAX_VALUE) {
            this.savedMaxLines = maxLines;
        }

        super.setMaxLines(maxLines);
    }
    // endregion

    // region members
    public boolean expanded;

    public boolean ellipsized;

    public FdOrderDetailsFlexibleTextView.ArrowDrawable arrowDrawable;

    public Integer savedMaxLines;
    // endregion

    // region inner classes
    public static final class ArrowDrawable extends Drawable {

        public final Drawable expandedDrawable;
        public final Drawable collapsedDrawable;
        public int measuredHeight;
        public boolean expanded;
        public Drawable currentDrawable;

        public ArrowDrawable(@NonNull Context context) {
            expandedDrawable = context.getDrawable(R.drawable.fd_ic_caret_up);
            // Construction fails with NullPointerException if either caret resource resolves to
            // null; otherwise it starts on collapsedDrawable.
            if (expandedDrawable == null) {
                throw new NullPointerException();
            }

            collapsedDrawable = context.getDrawable(R.drawable.fd_ic_caret_down);
            if (collapsedDrawable == null) {
                throw new NullPointerException();
            }

            currentDrawable = collapsedDrawable;
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            canvas.save();
            // Shift up by half the difference between the view height and the bounds height
            float offset = (float) (this.measuredHeight / 2 - this.getBounds().height() / 2);
            canvas.translate(0.0F, -offset);

            this.currentDrawable.draw(canvas);

            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {

        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {

        }

        @Override
        public int getOpacity() {
            return -3;
        }

        @Override
        public void setBounds(int left, int top, int right, int bottom) {
            super.setBounds(left, top, right, bottom);

            // Both carets share the bounds, so swapping currentDrawable needs no new setBounds
            // call.
            expandedDrawable.setBounds(left, top, right, bottom);
            collapsedDrawable.setBounds(left, top, right, bottom);
        }
    }
    // endregion
}
