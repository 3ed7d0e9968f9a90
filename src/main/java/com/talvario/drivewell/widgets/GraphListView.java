package com.talvario.drivewell.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A list of graphs whose scrolling can be switched off while a graph in it is being touched.
 */
public class GraphListView extends ListView {
    private boolean mScrollingEnabled = true;

    public GraphListView(Context context) {
        super(context);
    }

    public GraphListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GraphListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollingEnabled(boolean enabled) {
        mScrollingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling off the list never takes the gesture from the graph under the finger.
        return mScrollingEnabled && super.onInterceptTouchEvent(ev);
    }
}
