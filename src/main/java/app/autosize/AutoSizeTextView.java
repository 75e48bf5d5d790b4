/*
 * Shrinks or grows the view's font size in whole sp steps so its wrapped text fits a pixel height
 * budget at a given width. A text change, a typeface change or a new max width or height calls
 * fitText. fitText asks the inner Calculator how much height a candidate size leaves, then steps
 * the size up (capped at 28sp) or down (floored at 1sp) one step at a time. The text-change and
 * max-setter paths fit only when enabled and both maxima are positive.
 */
package app.autosize;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;

import app.widget.BaseTextView;

public class AutoSizeTextView extends BaseTextView {
    /**
     * Height budget in pixels, compared against the measured layout height; at its default of 0,
     * refitText and onTextChanged skip fitting.
     */
    public int maxHeight;
    /**
     * Wrap width in pixels handed to StaticLayout for each trial measurement.
     */
    public int maxWidth;
    public boolean enabled;
    /**
     * Current size in sp; every fit starts its search from this value.
     */
    public int intTextSize;
    public Calculator sizer;

    public AutoSizeTextView(Context context, AttributeSet attr) {
        super(context, attr);
        this.intTextSize = 28;
        this.enabled = true;
        // Applies the 28sp default to the view at once; sizer stays null until this call, and
        // fitText does nothing while it is null.
        this.init();
    }

    public int getIntTextSize() {
        return this.intTextSize;
    }

    public void setAutoSizeEnabled(boolean shouldGrow) {
        // Does not refit by itself; the next text change or max setter does.
        this.enabled = shouldGrow;
    }

    /**
     * The size is in sp, so 28 means 28sp.
     */
    public final void init() {
        this.sizer = new Calculator();
        this.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float)this.intTextSize);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (this.enabled && this.maxHeight > 0 && this.maxWidth > 0) {
            this.fitText(text.toString());
        }

    }

    public void setAutoSizeMaxHeight(int max) {
        this.maxHeight = max;
        // Refits at once so the new budget applies without waiting for a text change.
        this.refitText();
    }

    public void setAutoSizeMaxWidth(int max) {
        this.maxWidth = max;
        this.refitText();
    }

    public void setIntTextSize(int intTextSize) {
        this.intTextSize = intTextSize;
        // Writes the size to the view, so every search in fitText ends by calling this.
        this.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float)this.intTextSize);
    }

    @Override
    public void setTypeface(@Nullable Typeface tf) {
        super.setTypeface(tf);
        if (this.enabled) {
            Editable editable = this.getText();
            if (editable != null) {
                this.fitText(editable.toString());
            }
        }

    }

    public final void refitText() {
        if (this.enabled && this.maxHeight > 0 && this.maxWidth > 0) {
            Editable editable = this.getText();
            if (editable != null) {
                this.fitText(editable.toString());
            }
        }

    }

    public final void fitText(String text) {
        if (this.sizer != null) {
            // Positive means spare height, negative means overflow and zero an exact fit, all
            // measured at the current size.
            int deltaHeight = this.sizer.computeHeightDifference(text, this.getIntTextSize(), this.maxWidth);
            int minTextSize;
            if (deltaHeight > 0) {
                minTextSize = this.getIntTextSize();

                // grow while the next size still fits, up to 28sp
                while(minTextSize + 1 <= 28) {
                    int nextHeightDelta = this.sizer.computeHeightDifference(text, minTextSize + 1, this.maxWidth);
                    // Example: from 20sp with deltas 5 at 21 and 0 at 22, the loop ends at 22; a
                    // negative delta at 21 would leave 20.
                    if (nextHeightDelta > 0) {
                        ++minTextSize;
                        continue;
                    }

                    if (nextHeightDelta >= 0) {
                        ++minTextSize;
                    }
                    break;
                }

                this.setIntTextSize(minTextSize);
            } else if (deltaHeight < 0) {
                minTextSize = this.getIntTextSize();

                // Decrements before each measurement, so the first size tried is one below the
                // current one. It stops at the first size whose delta is at least 0, or at 1sp.
                while(minTextSize > 1 && this.sizer.computeHeightDifference(text, --minTextSize, this.maxWidth) < 0) {
                    ;
                }

                // Example: overflow at 20sp, then deltas -3 at 19 and 2 at 18, gives 18.
                this.setIntTextSize(minTextSize);
            }
        }

    }

    /**
     * Inner class so it can read the view's paint, spacing settings and maxHeight.
     */
    public class Calculator {
        public Calculator() {
        }

        // returns the remaining height; negative when the text overflows maxHeight
        public int computeHeightDifference(String text, int size, int maxWidth) {
            // Measures with a copy so the view's own paint keeps its size during trial layouts.
            TextPaint mutPaint = new TextPaint(AutoSizeTextView.this.getPaint());
            // Converts sp to pixels with the display metrics, the same unit setTextSize is given.
            mutPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, (float)size, AutoSizeTextView.this.getResources().getDisplayMetrics()));
            StaticLayout layout;
            // API 23 and up use the builder so break strategy and hyphenation match the view;
            // older versions use the constructor, which takes only spacing and padding.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StaticLayout.Builder layoutBuilder = StaticLayout.Builder.obtain(text, 0, text.length(), mutPaint, maxWidth)
                        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                        .setLineSpacing(AutoSizeTextView.this.getLineSpacingExtra(), AutoSizeTextView.this.getLineSpacingMultiplier())
                        .setIncludePad(AutoSizeTextView.this.getIncludeFontPadding())
                        .setBreakStrategy(AutoSizeTextView.this.getBreakStrategy())
                        .setHyphenationFrequency(AutoSizeTextView.this.getHyphenationFrequency())
                        .setMaxLines(Integer.MAX_VALUE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // This builder option exists only from API 28.
                    layoutBuilder.setUseLineSpacingFromFallbacks(AutoSizeTextView.this.isFallbackLineSpacing());
                }

                layout = layoutBuilder.build();
            } else {
                layout = new StaticLayout(text, mutPaint, maxWidth, Layout.Alignment.ALIGN_NORMAL, AutoSizeTextView.this.getLineSpacingMultiplier(), AutoSizeTextView.this.getLineSpacingExtra(), AutoSizeTextView.this.getIncludeFontPadding());
            }

            int textHeight = layout.getHeight();
            // Covers every line, since the builder path sets no line limit.
            return AutoSizeTextView.this.maxHeight - textHeight;
        }
    }
}
