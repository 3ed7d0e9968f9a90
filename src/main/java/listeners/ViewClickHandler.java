package listeners;

import android.view.View;

import app.screens.PanicButtonFragment;

/**
 * Click listener whose action is chosen by kind. Kind 7 searches the map for the nearest
 * hospital from the emergency screen.
 */
public final class ViewClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 7:
                ((PanicButtonFragment) target).openMapSearch("hospital");
                return;
            default:
                throw new IllegalArgumentException("No click action of kind " + kind);
        }
    }
}
