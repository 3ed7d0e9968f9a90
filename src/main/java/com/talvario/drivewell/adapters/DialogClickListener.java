/*
 * Routes a dialog button press to one of four static dismiss handlers chosen by type, forwarding
 * the dialog and the which code unchanged. No target object is stored, since each handler is
 * called through its class. Type values other than 0, 1 and 2 all go to the continue-dialog
 * handler.
 */
package com.talvario.drivewell.adapters;

import android.content.DialogInterface;

import com.talvario.drivewell.app.DwFragment;
import com.talvario.drivewell.app.LinkTagScanFragment;

/** Forwards a dialog button click to the handler chosen by {@code type}. */
public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int type;

    public DialogClickListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0:
                TripAdapter.dismissDialog(dialog, which);
                break;

            case 1:
                VehiclesAdapter.dismissDialog(dialog, which);
                break;

            case 2:
                DwFragment.dismissDialog(dialog, which);
                break;

            default:
                LinkTagScanFragment.dismissContinueDialog(dialog, which);
                break;
        }
    }
}
