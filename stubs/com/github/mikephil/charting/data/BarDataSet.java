package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart (not served): the bars of one data set with their colour.
 */
public class BarDataSet {
    private final List<BarEntry> mValues;
    private final String mLabel;
    private final List<Integer> mColors = new ArrayList<>();

    public BarDataSet(List<BarEntry> values, String label) {
        mValues = values == null ? new ArrayList<BarEntry>() : values;
        mLabel = label;
        mColors.add(0xFF8CEAFF);
    }

    public void setColor(int color) {
        mColors.clear();
        mColors.add(color);
    }

    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    public int getEntryCount() {
        return mValues.size();
    }

    public BarEntry getEntryForIndex(int index) {
        return mValues.get(index);
    }

    public String getLabel() {
        return mLabel;
    }
}
