/*
 * Stores a target, a Parcelable payload and a kind, and on click sends the clicked view to one of
 * two static handlers. Kind 0 passes the payload as a Badge to the leaderboard adapter's badge
 * dialog handler. Every other kind passes it as a Profile to
 * ImpactAlertDialogFragment.reportImpactAndDismiss.
 */
package com.talvario.drivewell.adapters;

import android.os.Parcelable;
import android.view.View;

import com.talvario.drivewell.api.model.Badge;
import com.talvario.drivewell.widgets.ImpactAlertDialogFragment;
import com.talvario.sdk.types.Profile;

public final class BadgeProfileClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Parcelable payload;

    public BadgeProfileClickListener(Object target, Parcelable payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Parcelable payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 0:
                LeaderboardAdapter.showBadgeDialog((LeaderboardAdapter) target, (Badge) payload, view);
                return;
            default:
                ImpactAlertDialogFragment.reportImpactAndDismiss((ImpactAlertDialogFragment) target, (Profile) payload, view);
                return;
        }
    }
}
