package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart (not served): the chart's description text, shown only when enabled. */
public class Description extends ComponentBase {
    private String mText = "Description Label";

    public String getText() { return mText; }
}
