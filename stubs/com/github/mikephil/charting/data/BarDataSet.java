package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for MPAndroidChart (not served): a labelled list of bars with segment colours and labels. */
public class BarDataSet implements IBarDataSet {
    private final List<BarEntry> mEntries;
    private final String mLabel;
    private List<Integer> mColors = new ArrayList<>();
    private String[] mStackLabels = new String[0];
    private boolean mDrawIcons = true;

    public BarDataSet(List<BarEntry> entries, String label) {
        mEntries = entries;
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
    }

    public void setDrawIcons(boolean enabled) { mDrawIcons = enabled; }

    public void setColors(List<Integer> colors) { mColors = colors; }

    public void setStackLabels(String[] labels) { mStackLabels = labels; }

    @Override public String getLabel() { return mLabel; }

    @Override public List<BarEntry> getEntries() { return mEntries; }

    @Override public int getColor(int index) { return mColors.get(index % mColors.size()); }

    @Override public String[] getStackLabels() { return mStackLabels; }

    @Override public boolean isDrawIconsEnabled() { return mDrawIcons; }
}
