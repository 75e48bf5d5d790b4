package com.pellavio.delivery.presentation.ui.home.income.daily.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** A chart bar segment: its colour crossed by thin diagonal stripes of a second colour. */
public class BarDrawable extends Drawable {

    private final Paint fillPaint = new Paint();
    private final Paint stripePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarDrawable(int color, int stripeColor) {
        fillPaint.setColor(color);
        stripePaint.setColor(stripeColor);
        stripePaint.setStrokeWidth(2f);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawRect(bounds, fillPaint);
        canvas.save();
        canvas.clipRect(bounds);
        int step = Math.max(bounds.height(), 1);
        for (int x = bounds.left - bounds.height(); x < bounds.right; x += step) {
            canvas.drawLine(x, bounds.bottom, x + bounds.height(), bounds.top, stripePaint);
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
        stripePaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        stripePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
