package com.github.mikephil.charting.data;

/** Stand-in for MPAndroidChart (not served): a stacked bar at x; its height is the sum of its values. */
public class BarEntry extends Entry {
    private final float[] mYVals;

    public BarEntry(float x, float[] vals, Object data) {
        super(x, 0f, data);
        mYVals = vals;
        float sum = 0f;
        for (float v : vals) sum += v;
        setY(sum);
    }

    public float[] getYVals() { return mYVals; }
}
