/*
 * A rate-us screen whose dismiss control is always hidden. For surveys that are not dismissible,
 * touches on the root view go to this fragment's onTouch. That handler consumes every touch unless
 * app-store rating is available and enabled for the survey.
 */
package survey.rateus.ui;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import rating.AppRating;

public class RateUsDismissibleFragment extends RateUsFragment {

    @Override
    public final void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        if (dismissView == null) {
            return;
        }

        // Both the click handler and the view are cleared, so the dismiss control cannot act even
        // if it is shown again.
        dismissView.setOnClickListener(null);
        dismissView.setVisibility(View.GONE);
        if (rootView != null) {
            if (survey != null && !survey.isDismissible()) {
                // Only for non-dismissible surveys, and only when a root view exists.
                rootView.setOnTouchListener(this);
                rootView.setOnClickListener(null);
            }
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (survey == null) {
            // Returning true consumes the touch, so it goes no further.
            return true;
        }

        // Touches are handled further only when app store rating can be shown
        if (AppRating.isAvailable() && survey.isAppStoreRatingEnabled()) {
            return super.onTouch(v, event);
        }

        return true;
    }
}
