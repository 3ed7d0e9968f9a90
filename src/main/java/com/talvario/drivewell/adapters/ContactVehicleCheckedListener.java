/*
 * Forwards a checked-state change to one of two handlers chosen by the stored kind, passing along
 * the button and its new checked state. Kind 0 calls the contact adapter with the stored contact,
 * and any other kind calls the static handler on the vehicle view holder.
 */
package com.talvario.drivewell.adapters;

import android.widget.CompoundButton;

import com.talvario.drivewell.api.model.SimpleContact;
import com.talvario.drivewell.secondary_driver.data.model.Vehicle;
import com.talvario.drivewell.secondary_driver.ui.add_driver.SelectVehicleAdapter;

import callbacks.VehicleCheckedCallback;

public final class ContactVehicleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ContactVehicleCheckedListener(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((ContactAdapter) target).onContactChecked((SimpleContact) argument, compoundButton, isChecked);
                return;
            default:
                // The roles are swapped here: the target holds the Vehicle and the argument holds
                // the callback, so callers must build this case with them in that order.
                SelectVehicleAdapter.SelectVehicleViewHolder.onVehicleCheckedChanged((Vehicle) target, (VehicleCheckedCallback) argument, compoundButton, isChecked);
                return;
        }
    }
}
