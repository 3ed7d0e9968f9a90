package com.talvario.drivewell.widgets;

import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal swipe that triggers panic once the view is dragged near the left edge and snaps back
 * on release.
 */
public class DragTouchListener implements View.OnTouchListener {
    private float initialX = 0;
    private float deltaX;
    private boolean panicTriggered;
    private PanicDragListener panicDragListener;

    /**
     * Constructor for drag listener.
     * @param panicDragListener A class which will make the necessary actions of the dragListener.
     */
    public DragTouchListener(PanicDragListener panicDragListener) {
        this.panicDragListener = panicDragListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Keeps parent views such as scroll containers from taking over the gesture mid-drag.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Calculate the offset on x axis.
                deltaX = event.getX();
                panicTriggered = false;
                // The starting position is captured once, at the first touch, and reused as the
                // snap-back point.
                if (initialX == 0) {
                    initialX = v.getX();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only slide while the view is right of the 80px edge and left of its initial position.
                if (v.getX() > 80) {
                    // Only leftward moves within the start are applied, so the view never passes
                    // right of initialX.
                    if ((v.getX() + event.getX() - deltaX) < initialX) {
                        v.setX(v.getX() + event.getX() - deltaX);
                        v.setY(v.getY());
                    }
                }

                // If it hits left boundary, trigger the panic action.
                if (v.getX() < 80 && !panicTriggered) {
                    panicTriggered = true;
                    panicDragListener.panic();
                }
                // Make everything go away if it has dragged halfway.
                if (v.getX() < initialX / 2) {
                    panicDragListener.makeViewsGone();
                } else {
                    panicDragListener.makeViewsVisible();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                panicDragListener.makeViewsVisible();
                // Release or cancel returns the view to its starting position.
                v.setX(initialX);
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Necessary actions for a drag listener.
     */
    public interface PanicDragListener {
        void makeViewsGone();
        void makeViewsVisible();
        void panic();
    }
}
