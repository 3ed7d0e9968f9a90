/*
 * Treats three views from one parent, a layout that acts as the button plus its label and a
 * progress bar, as a single button, sending clicks, enabled state and visibility to the layout.
 * setLoading disables the button while the bar shows.
 */
package com.talvario.drivewell.widgets;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

public class StandardButtonHelper {
    final ViewGroup mLayout;
    final TextView mText;
    final ProgressBar mProgress;
    public StandardButtonHelper(View parentView, int layoutId, int textId, int progressId) {
        mLayout = parentView.findViewById(layoutId);
        mText = parentView.findViewById(textId);
        mProgress = parentView.findViewById(progressId);
    }

    public TextView getText() {
        return mText;
    }

    public boolean isEnabled() {
        return mLayout.isEnabled();
    }

    public void performClick() {
        mLayout.performClick();
    }

    public void setEnabled(boolean enabled) {
        mLayout.setEnabled(enabled);
        // The label is disabled too so it shows its disabled look; the progress bar is left alone.
        mText.setEnabled(enabled);
    }

    public void setLoading(boolean loading) {
        setEnabled(!loading);
        // INVISIBLE rather than GONE keeps the bar's space, so the layout does not shift when
        // loading ends.
        mProgress.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
    }

    public void setOnClickListener(View.OnClickListener l) {
        mLayout.setOnClickListener(l);
    }

    public void setVisibility(int visibility) {
        mLayout.setVisibility(visibility);
    }
}
