/*
 * Bottom-sheet callback that, for any new state, calls setState(STATE_COLLAPSED) on the reporting
 * fragment's o; slide progress is ignored.
 */
package app.bugreport.ui;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.instabug.bug.view.reporting.BaseReportingFragment;

public final class SheetCollapseCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final BaseReportingFragment fragment;

    public SheetCollapseCallback(BaseReportingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        // newState is never checked, so this also runs when the reported state is already
        // STATE_COLLAPSED.
        fragment.o.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
        // no-op
    }
}
