/*
 * Keeps the reporting fragment in step with its bottom sheet. Each state change is stored in the
 * static BaseReportingFragment.L, sets the bottom padding of the fragment's h (0 dp collapsed, 130
 * dp expanded, unchanged otherwise), then calls a0 or f0. Slide progress rotates the fragment's p
 * and, with an accessibility service on, swaps its delegate between H and F at the two ends.
 */
package app.bugreport.ui;

import android.view.View;

import androidx.core.view.ViewCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.instabug.bug.view.reporting.BaseReportingFragment;
import com.instabug.library.Instabug;
import com.instabug.library.util.AccessibilityUtils;
import com.instabug.library.view.ViewUtils;

public final class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {

        public final BaseReportingFragment fragment;

        public SheetStateCallback(BaseReportingFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            // Stored before the null check on h, so L is updated even when h is absent.
            BaseReportingFragment.L = newState;
            if (fragment.h == null) return;
            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                fragment.h.setPadding(0, 0, 0, ViewUtils.convertDpToPx(Instabug.getApplicationContext(), 0));
            } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                fragment.h.setPadding(0, 0, 0, ViewUtils.convertDpToPx(Instabug.getApplicationContext(), 130));
            }
            // && binds tighter than ||, so r being true picks a0 for every state, while s matters
            // only during STATE_DRAGGING.
            if (newState == BottomSheetBehavior.STATE_DRAGGING && fragment.s
                    ||
                    fragment.r) {
                fragment.a0();
            } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                fragment.a0();
            } else {
                fragment.f0();
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
            if (fragment.p != null) {
                // slideOffset 1 gives rotation 0, 0 gives 180, and 0.5 gives 90.
                fragment.p.setRotation((1 - slideOffset) * 180);

                if (AccessibilityUtils.isAccessibilityServiceEnabled()) {

                    // Exact float comparisons, so delegates change only at offsets exactly 0 or 1,
                    // never in between.
                    if (slideOffset == 0) {
                        ViewCompat.setAccessibilityDelegate(fragment.p, fragment.H);
                    } else if (slideOffset == 1) {
                        ViewCompat.setAccessibilityDelegate(fragment.p, fragment.F);
                    }
                }
            }
        }
    }
