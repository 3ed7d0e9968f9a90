/*
 * Lets one View.OnClickListener class stand in for many click handlers: the index fixed at
 * construction picks the handler, and the target is cast to that handler's owner type. Index and
 * target must be paired correctly, since a mismatch throws ClassCastException only at click time.
 * Indexes 0 to 7 each map to one screen action, and any other value, negatives included, falls
 * through to the questions screen's done handler.
 */
package com.talvario.drivewell.app;

import android.view.View;

import com.talvario.drivewell.cards.LeaderboardCardManager;
import com.talvario.drivewell.ui.DriveViewLinkingInstructionFragment;
import com.talvario.drivewell.ui.QuestionsFragment;

public final class IndexedClickListener implements View.OnClickListener {
    public final int switching_field;
    public final Object target;

    public IndexedClickListener(int i, Object obj) {
        this.switching_field = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // Example: VehiclesFragment builds new IndexedClickListener(5, this) for its add-vehicle
        // button, so a click lands in case 5 and opens the add-vehicle screen.
        switch (this.switching_field) {
            case 0:
                ((ActivateTagFragment) this.target).handleActivateClick(view);
                return;
            case 1:
                InviteFriendsFragment.requestContactsPermissionClick((InviteFriendsFragment) this.target, view);
                return;
            case 2:
                ((RateAppFragmentDialog) this.target).dismissDialog(view);
                return;
            case 3:
                ((SettingsFragment) this.target).onDeregisterClicked(view);
                return;
            case 4:
                ((TripDetailActivity) this.target).onBackwardTripsClick(view);
                return;
            case 5:
                VehiclesFragment.onAddVehicleClicked((VehiclesFragment) this.target, view);
                return;
            case 6:
                ((LeaderboardCardManager) this.target).onOverlayClicked(view);
                return;
            case 7:
                ((DriveViewLinkingInstructionFragment) this.target).startQrScan(view);
                return;
            // Index 8 and above; the library listener R8 merged in here runs from its own library.
            default:
                ((QuestionsFragment) this.target).onDoneClicked(view);
                return;
        }
    }
}
