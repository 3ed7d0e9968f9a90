package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart (not served): one bar of a bar data set.
 */
public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
