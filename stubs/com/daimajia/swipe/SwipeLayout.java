package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the daimajia swipe library's SwipeLayout (not served): a plain view so that layouts naming it inflate.
 */
public class SwipeLayout extends android.widget.FrameLayout {

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
