package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Stand-in for MPAndroidChart's BarChart (not served): a View that keeps its data and draws the
 * stacked bars, x labels, values and legend with Canvas; a tap on a bar tells the selection
 * listener which bar (and segment) it hit. No zoom or animation.
 */
public class BarChart extends View {
    private static final float BAR_WIDTH = 0.85f;
    private static final float LABEL_SPACE = 40f;

    private final Description mDescription = new Description();
    private final XAxis mXAxis = new XAxis();
    private final Legend mLegend = new Legend();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData mData;
    private OnChartValueSelectedListener mListener;
    private boolean mPinchZoom;
    private boolean mDrawGridBackground = true;
    private boolean mDrawBarShadow;
    private boolean mDrawValueAboveBar = true;
    private boolean mHighlightFullBar;
    private boolean mFitBars;

    public BarChart(Context context) { super(context); }

    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public BarChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public Description getDescription() { return mDescription; }

    public XAxis getXAxis() { return mXAxis; }

    public Legend getLegend() { return mLegend; }

    public void setPinchZoom(boolean enabled) { mPinchZoom = enabled; }

    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }

    public void setDrawBarShadow(boolean enabled) { mDrawBarShadow = enabled; }

    public void setDrawValueAboveBar(boolean enabled) { mDrawValueAboveBar = enabled; }

    public void setHighlightFullBarEnabled(boolean enabled) { mHighlightFullBar = enabled; }

    public void setFitBars(boolean enabled) { mFitBars = enabled; }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) { mListener = listener; }

    public BarData getData() { return mData; }

    public void setData(BarData data) {
        mData = data;
        invalidate();
    }

    // The x range the width shows: with fit bars, half a bar's width is kept free at both ends.
    private float[] xRange() {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (IBarDataSet set : mData.getDataSets()) {
            for (BarEntry e : set.getEntries()) {
                min = Math.min(min, e.getX());
                max = Math.max(max, e.getX());
            }
        }
        float pad = mFitBars ? BAR_WIDTH / 2f : 0.5f;
        return new float[] {min - pad, max + pad};
    }

    private float yMax() {
        float max = 0f;
        for (IBarDataSet set : mData.getDataSets()) {
            for (BarEntry e : set.getEntries()) max = Math.max(max, e.getY());
        }
        return max <= 0f ? 1f : max;
    }

    private float plotTop() { return LABEL_SPACE; }

    private float plotBottom() { return getHeight() - LABEL_SPACE; }

    private float toPixelX(float x, float[] range) {
        return (x - range[0]) / (range[1] - range[0]) * getWidth();
    }

    private float toPixelY(float y, float yMax) {
        return plotBottom() - y / yMax * (plotBottom() - plotTop());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || getWidth() == 0 || getHeight() == 0) return;
        if (mDrawGridBackground) {
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(0, plotTop(), getWidth(), plotBottom(), mPaint);
        }
        float[] range = xRange();
        float yMax = yMax();
        float half = BAR_WIDTH / 2f;
        mPaint.setTextSize(20f);
        for (IBarDataSet set : mData.getDataSets()) {
            for (BarEntry e : set.getEntries()) {
                float left = toPixelX(e.getX() - half, range);
                float right = toPixelX(e.getX() + half, range);
                if (mDrawBarShadow) {
                    mPaint.setColor(Color.LTGRAY);
                    canvas.drawRect(left, plotTop(), right, plotBottom(), mPaint);
                }
                float base = 0f;
                float[] vals = e.getYVals();
                for (int i = 0; i < vals.length; i++) {
                    mPaint.setColor(set.getColor(i));
                    canvas.drawRect(left, toPixelY(base + vals[i], yMax), right, toPixelY(base, yMax), mPaint);
                    base += vals[i];
                }
                mPaint.setColor(mData.getValueTextColor());
                float valueY = mDrawValueAboveBar ? toPixelY(e.getY(), yMax) - 4f : toPixelY(e.getY(), yMax) + 22f;
                canvas.drawText(String.valueOf(e.getY()), left, valueY, mPaint);
                if (mXAxis.isEnabled()) {
                    mPaint.setColor(mXAxis.getTextColor());
                    float labelY = mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? 20f : getHeight() - 20f;
                    canvas.drawText(String.valueOf((int) e.getX()), left, labelY, mPaint);
                }
            }
        }
        if (mLegend.isEnabled()) drawLegend(canvas);
        if (mDescription.isEnabled()) {
            mPaint.setColor(mDescription.getTextColor());
            canvas.drawText(mDescription.getText(), 4f, getHeight() - 4f, mPaint);
        }
    }

    // One square of the stack colour and its label per segment, in a row (or a column) at the
    // legend's corner.
    private void drawLegend(Canvas canvas) {
        float form = mLegend.getFormSize() * 2f;
        float x = mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT ? 4f : getWidth() / 2f;
        float y = mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP ? 4f : getHeight() - form - 4f;
        for (IBarDataSet set : mData.getDataSets()) {
            String[] labels = set.getStackLabels();
            for (int i = 0; i < labels.length; i++) {
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(x, y, x + form, y + form, mPaint);
                mPaint.setColor(mLegend.getTextColor());
                float textX = x + form + mLegend.getFormToTextSpace();
                canvas.drawText(labels[i], textX, y + form, mPaint);
                if (mLegend.getOrientation() == Legend.LegendOrientation.HORIZONTAL) {
                    x = textX + mPaint.measureText(labels[i]) + mLegend.getXEntrySpace();
                } else {
                    y -= form + mLegend.getXEntrySpace();
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
            select(event.getX(), event.getY());
        }
        return true;
    }

    // Finds the bar under the touch; unless full-bar highlighting is on, also the stack segment.
    private void select(float touchX, float touchY) {
        if (mListener == null) return;
        float[] range = xRange();
        float yMax = yMax();
        float half = BAR_WIDTH / 2f;
        for (int s = 0; s < mData.getDataSets().size(); s++) {
            for (BarEntry e : mData.getDataSets().get(s).getEntries()) {
                if (touchX < toPixelX(e.getX() - half, range) || touchX > toPixelX(e.getX() + half, range)) continue;
                int stack = -1;
                if (!mHighlightFullBar) {
                    float base = 0f;
                    float[] vals = e.getYVals();
                    for (int i = 0; i < vals.length && stack < 0; i++) {
                        base += vals[i];
                        if (touchY >= toPixelY(base, yMax) || i == vals.length - 1) stack = i;
                    }
                }
                mListener.onValueSelected(e, new Highlight(e.getX(), e.getY(), s, stack));
                return;
            }
        }
        mListener.onNothingSelected();
    }
}
