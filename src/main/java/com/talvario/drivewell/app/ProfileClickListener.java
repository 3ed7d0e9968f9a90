/*
 * Chooses a click action by index: 0 passes the target as a Profile to the location item handler,
 * and any other index treats the target as the invitations dialog and calls its join handler. A
 * target of the wrong type throws ClassCastException on click.
 */
package com.talvario.drivewell.app;

import android.view.View;

import com.talvario.sdk.types.Profile;

public final class ProfileClickListener implements View.OnClickListener {
    public final int index;
    public final Object target;

    public ProfileClickListener(int index, Object obj) {
        this.index = index;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                EditProfileFragment.LocationProfileItem.onLocationClick((Profile) target, view);
                break;
            default:
                InvitationsDialogFragment.onJoinButtonClick((InvitationsDialogFragment) target, view);
        }
    }
}
