/*
 * Stand-in for the bug-report library's floating button base (renamed into fab, not served): a
 * round text button whose background is the subclass's icon drawable.
 */
package fab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

public abstract class BaseFab extends TextView {
    private int size;

    public BaseFab(Context context) {
        super(context);
        initView(context);
    }

    public void initView(Context context) {
        setClickable(true);
        updateBackground();
    }

    public abstract Drawable getIconDrawable();

    /** 0 normal, 1 mini. */
    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
        updateBackground();
    }

    public float getDimension(int id) {
        return getResources().getDimension(id);
    }

    public void updateBackground() {
        setBackground(getIconDrawable());
    }
}
