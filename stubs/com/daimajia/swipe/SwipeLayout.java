package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the daimajia swipe library's SwipeLayout (not served): a plain view so that layouts naming it inflate;
 * it keeps whether swiping is allowed.
 */
public class SwipeLayout extends android.widget.FrameLayout {
    private boolean swipeEnabled = true;

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }
}
