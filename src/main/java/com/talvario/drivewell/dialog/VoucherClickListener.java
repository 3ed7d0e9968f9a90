/*
 * Handles a dialog click by kind: kind 0 confirms a voucher claim on a ClaimVoucherDialog, and any
 * other kind adds a driver through AdditionalDriverFragment.
 */
package com.talvario.drivewell.dialog;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import app.screens.AdditionalDriverFragment;

public final class VoucherClickListener implements DialogInterface.OnClickListener {
    public final Fragment target;
    public final int kind;

    public VoucherClickListener(Fragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                ((ClaimVoucherDialog) target).onClaimConfirmed(dialog, which);
                return;
            default:
                // The button index is not forwarded, so the add happens whichever button this
                // listener is attached to.
                AdditionalDriverFragment.addDriver((AdditionalDriverFragment) target, dialog);
                return;
        }
    }
}
