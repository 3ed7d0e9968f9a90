/*
 * Keeps the dialog's content view from showing a vertical scroll bar during an animation and
 * restores the scroll bar once the animation finishes.
 */
package galdalio;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides Scroll bar when the animation starts and shows it again after it ends
 */
public final class ListScrollAnimationListener implements Animation.AnimationListener  {

    public final com.instabug.library.invocation.invocationdialog.b_2 dialog;

    public ListScrollAnimationListener(com.instabug.library.invocation.invocationdialog.b_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The content view is fetched fresh on each callback, and the call is skipped when it is
        // null.
        View contentView = dialog.g;
        if (contentView != null) {
            contentView.setVerticalScrollBarEnabled(false);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        View contentView = dialog.g;
        if (contentView != null) {
            contentView.setVerticalScrollBarEnabled(true);
        }
    }

    /**
     * Nothing changes on a repeat, so the scroll bar stays hidden until the animation ends.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
