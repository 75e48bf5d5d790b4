package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart (not served): the x axis, whose labels go above or below the bars. */
public class XAxis extends ComponentBase {
    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition mPosition = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) { mPosition = position; }

    public XAxisPosition getPosition() { return mPosition; }
}
