/*
 * Draws a white 270-degree ring segment that spins while a ValueAnimator runs. Each animation
 * frame stores an angle in mAngle and invalidates the view, and onDraw rotates the start of the
 * arc by that angle. The view measures itself as a square, and onSizeChanged insets the arc's
 * bounds by half the stroke so the stroke stays inside the view. startAnimation and stopAnimation
 * drive the shared animator, and detaching from the window stops it.
 */
package com.dalveren.sz.mediasdk.widget.loading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.dalveren.sz.mediasdk.mediautils.ScreenUtils;

public class SSZMediaCircleProgressBar extends View {

    public Paint mPaint;
    public RectF mRect;
    public int mAngle = 0;
    public int mStrokeWidth;
    public ValueAnimator animator;

    public SSZMediaCircleProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SSZMediaCircleProgressBar(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        mRect = new RectF();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mStrokeWidth = ScreenUtils.dip2px(getContext(), 4);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);

        // mAngle is still 0 here, so the range is 0 to 359 degrees: one turn every 800 ms, then it
        // restarts at 0.
        animator = ValueAnimator.ofInt(0, 359 + mAngle);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setDuration(800);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mAngle = (int) animation.getAnimatedValue();

                invalidate();
            }
        });
    }

    public void startAnimation() {
        if (!animator.isRunning()) {
            animator.start();
        }
    }

    public void stopAnimation() {
        if (animator.isStarted() || animator.isRunning()) {
            animator.cancel();
        }
        // Resetting the angle makes the arc start again from 90 degrees on the next draw or start.
        mAngle = 0;
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops the infinite animator so it no longer invalidates a view that has left the window.
        stopAnimation();

        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Canvas angles start at three o'clock and run clockwise, so a start of 90 is the bottom
        // of the circle. Sweeping 270 degrees leaves a 90-degree gap, and that gap turns with
        // mAngle.
        canvas.drawArc(mRect, 90 + mAngle, 270, false, mPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);

        // each dimension falls back to 60 unless its own spec is exact
        if (heightMode != MeasureSpec.EXACTLY) {
            h = 60;
        }
        if (widthMode != MeasureSpec.EXACTLY) {
            w = 60;
        }

        // Example: an exact 100-pixel width with a wrap-content height gives h = 60, so the view
        // measures 60 by 60 pixels.
        int size = Math.min(w, h);
        setMeasuredDimension(size, size);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Each side is inset by half the stroke width because a stroke is centred on the arc's
        // path. With a 12-pixel stroke the oval spans 6 to w - 6; odd widths round down, so 5
        // gives 2.
        mRect.left = mStrokeWidth >> 1;
        mRect.top = mStrokeWidth >> 1;
        mRect.right = w - (mStrokeWidth >> 1);
        mRect.bottom = h - (mStrokeWidth >> 1);
    }
}
