package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart (not served): the chart's description label.
 */
public class Description extends ComponentBase {
}
