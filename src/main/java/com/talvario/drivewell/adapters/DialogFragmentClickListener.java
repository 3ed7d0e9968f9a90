/*
 * Routes a View click to one of seven handlers selected by type, casting the stored target to the
 * dialog or fragment class each one expects. The constructor takes target before type, and any
 * type outside 0 to 5 lands on the panic dialog's dismiss handler.
 */
package com.talvario.drivewell.adapters;

import android.app.AlertDialog;
import android.view.View;

import com.talvario.drivewell.app.LoginAuthPinFragment;
import com.talvario.drivewell.app.VehiclesFragment;
import com.talvario.drivewell.ui.DriveFragment;
import com.talvario.drivewell.ui.LinkStartFragment;
import com.talvario.drivewell.ui.StartInfoFragment;
import com.talvario.drivewell.widgets.TimerPanicDialogFragment;

/** Forwards a click to the handler chosen by {@code type}, passing {@code target}. */
public final class DialogFragmentClickListener implements View.OnClickListener {

    public final int type;
    /**
     * Declared as View.OnCreateContextMenuListener, so only objects implementing that interface
     * can be stored; each case narrows it with a cast that throws at click time if the type and
     * target do not match.
     */
    public final View.OnCreateContextMenuListener target;

    public DialogFragmentClickListener(View.OnCreateContextMenuListener target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                TripAdapter.cancelDialog((AlertDialog) target, view);
                break;

            case 1:
                LoginAuthPinFragment.onErrorLayoutClick((LoginAuthPinFragment) target, view);
                break;

            case 2:
                ((VehiclesFragment) target).openContactUs(view);
                break;

            case 3:
                ((DriveFragment) target).onOrderSensorsClicked(view);
                break;

            case 4:
                ((LinkStartFragment) target).openVehicles(view);
                break;

            case 5:
                ((StartInfoFragment) target).onSkipClicked(view);
                break;

            default:
                TimerPanicDialogFragment.onDismissButtonClicked((TimerPanicDialogFragment) target, view);
                break;
        }
    }
}
