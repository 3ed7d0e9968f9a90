package com.github.mikephil.charting.listener;

/**
 * Stand-in for MPAndroidChart (not served): the kinds of gesture a chart reports.
 */
public abstract class ChartTouchListener {
    public enum ChartGesture {
        NONE, DRAG, X_ZOOM, Y_ZOOM, PINCH_ZOOM, ROTATE, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, FLING
    }
}
