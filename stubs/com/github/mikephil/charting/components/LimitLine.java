package com.github.mikephil.charting.components;

import android.content.res.Resources;

/**
 * Stand-in for MPAndroidChart (not served): a line drawn across the chart at one axis value, with its label. Widths and
 * text sizes are given in dp, as in the library.
 */
public class LimitLine extends ComponentBase {
    private final float mLimit;
    private final String mLabel;
    private float mLineWidth = dp(2f);
    private int mLineColor = 0xFFED5B5B;
    private int mTextColor = 0xFF000000;
    private float mTextSize = dp(10f);

    public LimitLine(float limit, String label) {
        mLimit = limit;
        mLabel = label;
    }

    static float dp(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public float getLimit() {
        return mLimit;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLineWidth(float width) {
        mLineWidth = dp(Math.max(0.2f, Math.min(12f, width)));
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setLineColor(int color) {
        mLineColor = color;
    }

    public int getLineColor() {
        return mLineColor;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextSize(float size) {
        mTextSize = dp(Math.max(6f, Math.min(24f, size)));
    }

    public float getTextSize() {
        return mTextSize;
    }
}
