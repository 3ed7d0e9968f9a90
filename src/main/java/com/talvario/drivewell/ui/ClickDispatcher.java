/*
 * Routes a view click to one of six fragment or view-holder actions chosen by kind, casting owner
 * to the type that branch expects. Every kind not listed reaches the default branch. An
 * out-of-range kind therefore acts as a PanicButtonFragment click if owner has that type, and
 * throws ClassCastException otherwise.
 */
package com.talvario.drivewell.ui;

import android.view.View;

import com.talvario.drivewell.app.DwFragment;
import com.talvario.drivewell.ui.adapters.TripAdapterViewHolder;
import com.talvario.drivewell.widgets.ImpactAlertCloseDialogFragment;

import app.screens.LinkSensorScanFragment;
import app.screens.PanicButtonFragment;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public ClickDispatcher(final int kind, final Object targetFragment) {
        this.kind = kind;
        this.owner = targetFragment;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            default: {
                final PanicButtonFragment fragment = (PanicButtonFragment)this.owner;
                final int mode = PanicButtonFragment.NO_FLAG;
                // The default branch always passes the same fixed number string and ignores the
                // clicked view.
                fragment.dialNumber("000 555 0100");
                return;
            }
            case 4: {
                final DwFragment fragment = (LinkSensorScanFragment)this.owner;
                final int mode = LinkSensorScanFragment.NO_FLAG;
                // Asks the fragment's activity to show the screen named TabFragment; the view
                // argument is not used.
                fragment.mActivity.showFragment("TabFragment");
                return;
            }
            case 3: {
                ((ImpactAlertCloseDialogFragment)this.owner).dismiss();
                return;
            }
            case 2: {
                ((TripAdapterViewHolder)this.owner).onPhoneNotPresentClicked(view);
                return;
            }
            case 1: {
                ((SortVehiclesFragment)this.owner).onApplyClick(view);
                return;
            }
            case 0: {
                LinkStartConvertToPhoneAndSensorFragment.onSkipClicked((LinkStartConvertToPhoneAndSensorFragment)this.owner, view);
                return;
            }
        }
    }
}
