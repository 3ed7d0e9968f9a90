/*
 * Stand-in for the bug-report library's swipe listener (renamed into gestures, not served): a
 * fling of more than 100 px reports its main direction.
 */
package gestures;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    public interface Callback {
        void onSwipeLeft();

        void onSwipeRight();

        void onSwipeUp();

        void onSwipeDown();
    }

    private static final int MIN_DISTANCE = 100;
    private final Callback callback;

    public SwipeGestureListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        if (start == null) {
            return false;
        }
        float dx = end.getX() - start.getX();
        float dy = end.getY() - start.getY();
        if (Math.abs(dx) > Math.abs(dy) && Math.abs(dx) > MIN_DISTANCE) {
            if (dx > 0) {
                callback.onSwipeRight();
            } else {
                callback.onSwipeLeft();
            }
            return true;
        }
        if (Math.abs(dy) > MIN_DISTANCE) {
            if (dy > 0) {
                callback.onSwipeDown();
            } else {
                callback.onSwipeUp();
            }
            return true;
        }
        return false;
    }
}
