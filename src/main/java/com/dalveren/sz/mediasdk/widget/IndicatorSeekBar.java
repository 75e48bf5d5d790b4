/*
 * A SeekBar that draws its progress value as text above the thumb, adding a percent sign when
 * progress is above zero and showPercent is on. Horizontal padding of half of 50dp on each side
 * sets the track, and onDraw uses the same padding to make the text follow the thumb.
 */
package com.dalveren.sz.mediasdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.SeekBar;

import resource.ColorResources;

@SuppressLint("AppCompatCustomView")
public class IndicatorSeekBar extends SeekBar {

    public Paint textPaint;
    public Rect textBounds = new Rect();
    public int padding = dpToPx(50);
    public boolean showPercent = true;

    public void setMix(int Mix) { }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
        initPaint();
    }

    public int dpToPx(float dp) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    public final void initPaint() {
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(getContext().getResources().getColor(ColorResources.white));
        textPaint.setTextSize(spToPx(12));
        setPadding(padding / 2, 0, padding / 2, 0);
    }

    public final int spToPx(float sp) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }


    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = getProgress() + (getProgress() > 0 && showPercent ? "%" : "");
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        float precent =  (float) getProgress() / getMax();
        // Keep the label centered above the thumb
        float off = (padding - textBounds.width()) / 2 - padding * precent;
        // The baseline sits half a text height plus 8dp above the vertical center.
        canvas.drawText(text, getWidth() * precent + off, getHeight() / 2f - textBounds.height() / 2f - dpToPx(8), textPaint);
    }

    public void setShowPercent(boolean showPercent) {
        this.showPercent = showPercent;
        invalidate();
    }

}
