package com.github.mikephil.charting.data;

/** Stand-in for MPAndroidChart (not served): one point of a chart, with the object it stands for. */
public class Entry {
    private final float mX;
    private float mY;
    private final Object mData;

    public Entry(float x, float y, Object data) {
        mX = x;
        mY = y;
        mData = data;
    }

    public float getX() { return mX; }

    public float getY() { return mY; }

    protected void setY(float y) { mY = y; }

    public Object getData() { return mData; }
}
