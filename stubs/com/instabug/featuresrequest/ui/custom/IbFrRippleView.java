/*
 * Stand-in for the bug-report library's IbFrRippleView (not served): a clickable box with a
 * ripple colour.
 */
package com.instabug.featuresrequest.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class IbFrRippleView extends LinearLayout {
    private int rippleColor;

    public IbFrRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public int getRippleColor() {
        return rippleColor;
    }

    public void setRippleColor(int rippleColor) {
        this.rippleColor = rippleColor;
    }
}
