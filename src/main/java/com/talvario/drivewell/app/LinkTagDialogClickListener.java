/*
 * Dialog click listener with two branches: kind 0 passes the click to the tag scan screen's
 * try-again/cancel handler, and any other kind to the More screen's deregister confirmation.
 * fragment must be the matching subclass, since it is cast only when the button is pressed.
 */
package com.talvario.drivewell.app;

import android.content.DialogInterface;

public final class LinkTagDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final DwFragment fragment;

    public LinkTagDialogClickListener(DwFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        DwFragment dwFragment = this.fragment;
        switch (kind) {
            case 0:
                LinkTagScanFragment.onTryAgainCancelClick((LinkTagScanFragment) dwFragment, dialogInterface, which);
                return;
            default:
                ((MoreFragment) dwFragment).onDeregisterConfirmed(dialogInterface, which);
                return;
        }
    }
}
