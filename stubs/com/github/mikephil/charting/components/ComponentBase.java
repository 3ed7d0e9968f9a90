package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart (not served): the part of a chart's component (axis, legend, description) that can be switched off.
 */
public abstract class ComponentBase {
    protected boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
