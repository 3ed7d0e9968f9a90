/*
 * Dialog click listener that forwards the click and a stored argument to one of two fragments:
 * kind 0 sends a FriendRequest to the dashboard, and any other kind sends a RadioGroup to the trip
 * list.
 */
package com.talvario.drivewell.app;

import android.content.DialogInterface;
import android.widget.RadioGroup;

import com.talvario.drivewell.api.model.FriendRequest;

public final class DwDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final DwFragment fragment;
    public final Object argument;

    /**
     * fragment and argument must match kind, such as kind 0 with a DashboardFragment and a
     * FriendRequest; otherwise the cast fails on click.
     */
    public DwDialogClickListener(DwFragment fragment, Object argument, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.argument = argument;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        Object argument = this.argument;
        DwFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                ((DashboardFragment) fragment).onFriendRequestDialogClick((FriendRequest) argument, dialogInterface, which);
                return;
            default:
                ((TripListFragment) fragment).applySortSelection((RadioGroup) argument, dialogInterface, which);
                return;
        }
    }
}
