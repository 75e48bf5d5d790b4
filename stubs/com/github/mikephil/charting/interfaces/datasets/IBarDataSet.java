package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/** Stand-in for MPAndroidChart (not served): what a bar chart reads from a set of bars. */
public interface IBarDataSet {
    String getLabel();

    List<BarEntry> getEntries();

    /** The colour of the stack segment at index (colours repeat). */
    int getColor(int index);

    String[] getStackLabels();

    boolean isDrawIconsEnabled();
}
