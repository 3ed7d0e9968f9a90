/*
 * Handles a dialog click for a fragment chosen by kind: kind 0 calls openStore on an
 * UpdateAppDialog, and any other kind reports the error dialog's dismissal to a
 * ViewSecondaryDriverFragment.
 */
package com.talvario.drivewell.dialog;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.talvario.drivewell.secondary_driver.ui.view.ViewSecondaryDriverFragment;

public final class UpdateAppClickListener implements DialogInterface.OnClickListener {
    public final Fragment target;
    public final int kind;

    public UpdateAppClickListener(Fragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                ((UpdateAppDialog) target).openStore(dialog, which);
                return;
            // The target must be a ViewSecondaryDriverFragment whenever kind is not 0, or the cast
            // throws.
            default:
                ((ViewSecondaryDriverFragment) target).onErrorDialogDismissed(dialog, which);
                return;
        }
    }
}
