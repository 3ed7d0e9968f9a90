package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart (not served): the points of one line with how it is drawn (only the line and highlight settings
 * take effect here).
 */
public class LineDataSet implements ILineDataSet {
    private final List<Entry> mValues;
    private int mColor = 0xFF000000;
    private int mCircleColor;
    private float mCircleRadius;
    private boolean mDrawCircles = true;
    private boolean mDrawValues = true;
    private float mLineWidth = 1f;
    private boolean mDrawFilled;
    private int mFillColor;
    private float mValueTextSize;
    private boolean mHighlightEnabled = true;
    private boolean mDrawHighlightIndicators = true;

    public LineDataSet(List<Entry> values) {
        mValues = values == null ? new ArrayList<Entry>() : values;
    }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return mValues.get(index);
    }

    @Override
    public int getColor() {
        return mColor;
    }

    @Override
    public float getLineWidth() {
        return mLineWidth;
    }

    @Override
    public boolean isHighlightEnabled() {
        return mHighlightEnabled;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    public void setCircleRadius(float radius) {
        mCircleRadius = radius;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    public void setDrawHighlightIndicators(boolean enabled) {
        mDrawHighlightIndicators = enabled;
    }
}
