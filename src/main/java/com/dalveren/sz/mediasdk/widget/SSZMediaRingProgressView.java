/*
 * Draws a circular progress ring: a full circle in ringColor with an arc in progressColor over it,
 * starting at twelve o'clock and running clockwise. Colours, stroke width and progress values come
 * from XML attributes, falling back to half-white, white, 3 dp, 0 and 100. onMeasure records the
 * measured width as viewSize, and onDraw sizes both the circle and the arc from that value, so the
 * ring fits a square of that width. setProgress redraws at once, while setMaxProgress only stores
 * the value, which shows on the next draw.
 */
package com.dalveren.sz.mediasdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import resources.ColorResources;
import resources.StyleableRes;

public class SSZMediaRingProgressView extends View {
    public int ringColor = 0xFF00FF00;
    public int progressColor = 0xFFFF0000;
    public int ringWidth;
    public RectF arcBounds = new RectF();
    public Paint paint;
    public int viewSize;

    public int maxProgress;
    public int progress;


    public SSZMediaRingProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SSZMediaRingProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.SSZMediaRingProgressView);
        ringColor = typedArray.getColor(StyleableRes.SSZMediaRingProgressView_ringColor, ContextCompat.getColor(getContext(), ColorResources.white_50));
        progressColor = typedArray.getColor(StyleableRes.SSZMediaRingProgressView_ringProgressColor, ContextCompat.getColor(getContext(), ColorResources.white));
        // ringWidth is the stroke width, and the same value insets the circle and the arc by half
        // a stroke so the stroke stays inside the view.
        ringWidth = (int) typedArray.getDimension(StyleableRes.SSZMediaRingProgressView_ringWidth, dpToPx(3));
        progress = typedArray.getInt(StyleableRes.SSZMediaRingProgressView_currentProgress, 0);
        maxProgress = typedArray.getColor(StyleableRes.SSZMediaRingProgressView_maxProgress, 100);
        typedArray.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
    }

    /**
     * dp convert to px
     */
    public final int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 2.75 gives
        // 8.25 + 0.5, which truncates to 8.
        return (int) (dp * density + 0.5f);
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float radius;
        // Half the size less half the stroke: a 100 px view with a 10 px ring gives radius 45, so
        // the stroke spans 40 to 50 px from the centre.
        radius = (viewSize >> 1) - (ringWidth >> 1);

        paint.setColor(ringColor);
        canvas.drawCircle(viewSize >> 1, viewSize >> 1, radius, paint);

        arcBounds.left = ringWidth >> 1;
        arcBounds.right = viewSize - (ringWidth >> 1);
        arcBounds.top = ringWidth >> 1;
        arcBounds.bottom = viewSize - (ringWidth >> 1);

        paint.setColor(progressColor);
        // An angle of -90 is twelve o'clock, and the sweep is the progress share of 360 degrees;
        // for example, 25 of 100 sweeps 90 degrees clockwise.
        canvas.drawArc(arcBounds, -90, (progress * 360f / maxProgress), false, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the width is kept, and both centre coordinates come from it, so a view taller than
        // it is wide draws its ring in the top square.
        viewSize = getMeasuredWidth();
    }

    /**
     * set max progress of ring progress bar
     */
    public void setMaxProgress(int max) {
        maxProgress = max;
    }

    /**
     * Set the current progress
     */
    public void setProgress(int process) {
        this.progress = process;
        invalidate();
    }
}
