/*
 * Rx predicate that passes views containing the screen point given at construction.
 */
package view.capture;

import android.view.View;

import io.reactivex.functions.Predicate;

public final class PointInViewFilter implements Predicate {

    public final float x;
    public final float y;

    public PointInViewFilter(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Bounds come from getLocationOnScreen plus width and height, with left and top inclusive and
     * right and bottom exclusive: a view at (100, 200) sized 50 by 40 accepts x in [100, 150) and
     * y in [200, 240), so the point (150, 210) fails.
     */
    @Override
    public final boolean test(Object obj) throws Exception {
        View it = (View) obj;
        int[] rect = new int[2];
        it.getLocationOnScreen(rect);
        int left = rect[0];
        int top = rect[1];
        int right = it.getWidth() + left;
        int bottom = it.getHeight() + top;
        boolean z;
        if (this.x >= ((float) left)) {
            if (this.x < ((float) right)) {
                if (this.y >= ((float) top)) {
                    if (this.y < ((float) bottom)) {
                        z = true;
                    } else {
                        z = false;
                    }
                } else {
                    z = false;
                }
            } else {
                z = false;
            }
        } else {
            z = false;
        }
        return z;
    }
}
