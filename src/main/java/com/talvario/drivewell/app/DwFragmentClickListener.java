/*
 * View click listener that forwards the clicked view to a handler on the stored fragment, chosen
 * by kind: 0 for the dashboard trends, 1 for the profile view, and any other value for the
 * vehicle-detail link button.
 */
package com.talvario.drivewell.app;

import android.view.View;

public final class DwFragmentClickListener implements View.OnClickListener {
    public final int kind;
    public final DwFragment fragment;

    public DwFragmentClickListener(DwFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        DwFragment dwFragment = this.fragment;
        // The fragment is cast on every click, so it must be the subclass its kind expects.
        switch (kind) {
            case 0:
                ((DashboardFragment) dwFragment).onTrendsClicked(view);
                return;
            case 1:
                EditProfileFragment.onProfileViewClick((EditProfileFragment) dwFragment, view);
                return;
            default:
                ((VehicleDetailFragment) dwFragment).onLinkButtonClicked(view);
                return;
        }
    }
}
