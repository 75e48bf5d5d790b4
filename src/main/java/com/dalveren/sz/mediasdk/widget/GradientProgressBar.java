/*
 * Draws a horizontal progress bar as a rounded background with a rounded gradient fill whose width
 * is progress over maxProgress. Construction reads the styled attributes first and then builds the
 * paints, which need the colors already read. onSizeChanged sizes the background rectangle, and
 * each onDraw paints the background first, then rebuilds the gradient and the fill for the current
 * progress. Setters store the value and invalidate, and setProgress also reports the clamped value
 * to an optional listener.
 */
package com.dalveren.sz.mediasdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import resource.ColorResources;
import resource.StyleableRes;

public class GradientProgressBar extends View {

    public Paint bgPaint;
    public Paint progressPaint;
    public RectF progressRect;
    public RectF bgRect;

    public int bgColor;
    public int gradientStartColor;
    public int gradientEndColor;
    public float cornerRadius;
    public long maxProgress;
    public long progress;

    public OnProgressChangedListener progressListener;

    public interface OnProgressChangedListener {
        void onProgressChanged(GradientProgressBar progressBar, long max, long current);
    }

    /**
     * The gradient spans only the last two view heights of the fill and ends at its right edge.
     * With height 10 and right 300 it runs from 280 to 300, and CLAMP paints everything left of
     * 280 in the start color.
     */
    private void setGradient(float right) {
        LinearGradient linearGradient = new LinearGradient (
                right - getMeasuredHeight() * 2, 0, right, 0,
                new int[] { gradientStartColor, gradientEndColor },
                new float[] { 0, 1 }, Shader.TileMode.CLAMP
        );
        progressPaint.setShader(linearGradient);
    }

    public final void drawBackground(Canvas canvas) {
        canvas.drawRoundRect(bgRect, cornerRadius, cornerRadius, bgPaint);
    }

    public final void drawProgress(Canvas canvas) {
        float percent = 0;
        // A max of zero leaves percent at 0, which draws an empty fill.
        if (maxProgress != 0) {
            percent = progress * 1.0f / maxProgress;
        }
        // For example, progress 50 of 100 on a 400 px wide view puts the fill's right edge at 200.
        float right = getMeasuredWidth() * percent;
        setGradient(right);
        progressRect.left = 0;
        progressRect.top = 0;
        progressRect.right = right;
        progressRect.bottom = getMeasuredHeight();
        canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, progressPaint);
    }

    public final void init(Context context, AttributeSet attributeSet) {
        readAttributes(context, attributeSet);
        initPaints();
    }

    /**
     * Defaults are max 100, progress 0 and radius 2 px, since getDimension returns pixels. The
     * array is recycled once read, as TypedArray requires.
     */
    public final void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray array = context.obtainStyledAttributes(attributeSet, StyleableRes.GradientProgressBar);
        maxProgress = array.getInteger(StyleableRes.GradientProgressBar_gradient_max_progress, 100);
        progress = array.getInteger(StyleableRes.GradientProgressBar_gradient_progress, 0);
        bgColor = array.getColor(StyleableRes.GradientProgressBar_gradient_bg_color, ContextCompat.getColor(context, ColorResources.media_sdk_pick_main_color));
        gradientStartColor = array.getColor(StyleableRes.GradientProgressBar_gradient_start_color, ContextCompat.getColor(context, ColorResources.media_sdk_pick_main_color));
        gradientEndColor = array.getColor(StyleableRes.GradientProgressBar_gradient_end_color, ContextCompat.getColor(context, ColorResources.media_sdk_ee722d));
        cornerRadius = array.getDimension(StyleableRes.GradientProgressBar_gradient_radius, 2.0f);
        array.recycle();
    }

    /**
     * Only bgPaint takes its color here. progressPaint gets a new shader on each draw, which is
     * why setGradientStartColor and setGradientEndColor need only invalidate.
     */
    public final void initPaints() {
        bgPaint = new Paint();
        bgPaint.setColor(bgColor);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setAntiAlias(true);

        progressRect = new RectF();
        bgRect = new RectF();
    }

    public int getBgColor() {
        return bgColor;
    }

    public long getCurrentProgress() {
        return progress;
    }

    public int getGradientEndColor() {
        return gradientEndColor;
    }

    public int getGradientStartColor() {
        return gradientStartColor;
    }

    public long getMaxProgress() {
        return maxProgress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
        drawProgress(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // Height is always the spec size. Width becomes 80 px when the height is not exact, else
        // 200 px when only the width is not exact, and otherwise keeps the spec size.
        if (heightMode != MeasureSpec.EXACTLY) {
            width = 80;
        } else if (mode != MeasureSpec.EXACTLY) {
            width = 200;
        }
        setMeasuredDimension(width, MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // bgRect is only updated here, so drawBackground relies on a size change having happened
        // before the first draw.
        bgRect.left = 0;
        bgRect.top = 0;
        bgRect.right = getMeasuredWidth();
        bgRect.bottom = getMeasuredHeight();
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        // The paint is built once, so the new color must be pushed to it as well as stored.
        bgPaint.setColor(bgColor);
        invalidate();
    }

    public void setGradientEndColor(int gradientEndColor) {
        this.gradientEndColor = gradientEndColor;
        invalidate();
    }

    public void setGradientStartColor(int gradientStartColor) {
        this.gradientStartColor = gradientStartColor;
        invalidate();
    }

    public void setMaxProgress(long maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        progressListener = listener;
    }

    public void setProgress(long progress) {
        // Clamps into 0..maxProgress using the max at this moment, e.g. -5 gives 0, and 150 with a
        // max of 100 gives 100. The listener receives the clamped value after the redraw is
        // requested.
        if (progress < 0) {
            this.progress = 0;
        } else {
            this.progress = Math.min(progress, maxProgress);
        }
        invalidate();
        if (progressListener != null) {
            progressListener.onProgressChanged(this, maxProgress, this.progress);
        }
    }

    public GradientProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }
}
