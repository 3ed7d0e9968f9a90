/*
 * Holds a kind and a target and, on click, calls the handler that the kind selects with the
 * clicked view. Kind 0 calls a static leaderboard handler with a top user, and kinds 1 to 3 call
 * methods on a view holder or a fragment. Any other kind calls the vehicle-sort search icon
 * handler, so the target must match the type cast for its kind.
 */
package com.talvario.drivewell.adapters;

import android.view.View;

import com.talvario.drivewell.api.model.TopUser;
import com.talvario.drivewell.secondary_driver.ui.view.ViewSecondaryDriverFragment;
import com.talvario.drivewell.ui.LinkStartFragment;
import com.talvario.drivewell.ui.SortVehiclesFragment;

public final class LeaderboardSortClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public LeaderboardSortClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                LeaderboardAdapter.postTopUser((TopUser) target, view);
                return;
            case 1:
                ((VehiclesDiAdapter.ViewHolder) target).onItemClick(view);
                return;
            case 2:
                ((ViewSecondaryDriverFragment) target).onAddDriverClicked(view);
                return;
            case 3:
                ((LinkStartFragment) target).openTabs(view);
                return;
            default:
                ((SortVehiclesFragment) target).onSearchIconClick(view);
                return;
        }
    }
}
