/*
 * RecyclerView that, after each normal measure, hides as GONE every child the layout manager does
 * not report as completely visible, and makes visible again any child that now fits. It then sets
 * its measured width to the horizontal span of the visible children's decorated bounds and keeps
 * the measured height. When a visibility changed, it asks for another layout, and that repeats
 * until a pass changes nothing.
 */
package com.talvario.drivewell.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewWholeChild extends RecyclerView {


    public RecyclerViewWholeChild(Context context, AttributeSet attr) {
        super(context, attr);
    }

    /**
     * Width is maxRight minus minLeft over visible children, margins and decorations included.
     * Example: children spanning 16–216 and 224–424 give 408. With no visible child the sentinels
     * remain and the subtraction wraps to 1.
     */
    private void setMeasuredDimensionFromChildren(int widthSpec, int heightSpec) {
        final int count = getChildCount();
        int minLeft = Integer.MAX_VALUE;
        int minTop = Integer.MAX_VALUE;
        int maxRight = Integer.MIN_VALUE;
        int maxBottom = Integer.MIN_VALUE;
        Rect bounds = new Rect(0, 0, 0, 0);

        for (int index = 0; index < count; ++index) {
            final View child = getChildAt(index);

            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }

            // Grow the extents to include this child's decorated bounds.
            getDecoratedBoundsWithMargins(child, bounds);

            if (bounds.left < minLeft) {
                minLeft = bounds.left;
            }
            if (bounds.right > maxRight) {
                maxRight = bounds.right;
            }
            if (bounds.top < minTop) {
                minTop = bounds.top;
            }
            if (bounds.bottom > maxBottom) {
                maxBottom = bounds.bottom;
            }
        }

        setMeasuredDimension(maxRight - minLeft, getMeasuredHeight());
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);

        // Hide children that fail the layout manager's bounds checks.
        final RecyclerView.LayoutManager layoutManager = getLayoutManager();
        boolean visibilityChanged = false;
        for (int index = 0; index < getChildCount(); ++index) {
            final View child = getChildAt(index);

            // With both flags true the check passes only when the whole child lies inside the
            // parent, with edges inclusive, so a clipped child is hidden.
            final boolean isVisibleToUsers = layoutManager.isViewPartiallyVisible(child, true, true);

            if (!isVisibleToUsers) {
                child.getGlobalVisibleRect(new Rect(0, 0, 0, 0));
                // Counts as a change only if the child was not already GONE, so hiding it again
                // does not trigger another layout.
                visibilityChanged |= child.getVisibility() != View.GONE;
                child.setVisibility(View.GONE);
            } else if (child.getVisibility() != View.VISIBLE) {
                child.setVisibility(View.VISIBLE);
                visibilityChanged = true;
            }
        }

        setMeasuredDimensionFromChildren(widthSpec, heightSpec);
        // Ask for another layout only when a child's visibility changed during this pass.
        if (visibilityChanged) {
            requestLayout();
        }
    }
}
