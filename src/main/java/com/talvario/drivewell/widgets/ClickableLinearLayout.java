package com.talvario.drivewell.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A card layout that takes every touch itself, so a tap anywhere on it (also on the chart inside)
 * is a click on the card.
 */
public class ClickableLinearLayout extends LinearLayout {

    public ClickableLinearLayout(Context context) {
        super(context);
    }

    public ClickableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
