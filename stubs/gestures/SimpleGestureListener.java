/*
 * Stand-in for the bug-report library's tap listener (renamed into gestures, not served).
 */
package gestures;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class SimpleGestureListener extends GestureDetector.SimpleOnGestureListener {
    public interface Callback {
        void onDown();

        void onSingleTap();
    }

    private final Callback callback;

    public SimpleGestureListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        callback.onDown();
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        callback.onSingleTap();
        return true;
    }
}
