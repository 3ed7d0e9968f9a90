package com.github.mikephil.charting.animation;

/**
 * Stand-in for MPAndroidChart (not served): holds the animation phase (0..1) by which a chart draws its values; an
 * ObjectAnimator drives it through setPhaseY.
 */
public class ChartAnimator {
    protected float mPhaseY = 1f;

    public void setPhaseY(float phase) {
        mPhaseY = Math.max(0f, Math.min(1f, phase));
    }

    public float getPhaseY() {
        return mPhaseY;
    }
}
