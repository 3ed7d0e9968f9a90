/*
 * Routes two callbacks to the fragment it holds. An Observable subscription goes to MoreFragment's
 * handler with its emitter, and a vehicle edit goes to VehiclesForActivationFragment, which opens
 * the tag scan screen for that vehicle; the target must be the matching subclass or the cast
 * throws.
 */
package com.talvario.drivewell.app;

import com.talvario.drivewell.adapters.VehiclesAdapter;
import com.talvario.sdk.types.Vehicle;

public final class FragmentVehicleListener implements io.reactivex.ObservableOnSubscribe, VehiclesAdapter.EditVehicleListener {
    public final DwFragment target;

    public FragmentVehicleListener(DwFragment fragment) {
        this.target = fragment;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter emitter) {
        MoreFragment.handleSubscribe((MoreFragment) this.target, emitter);
    }

    @Override
    public final void onEdit(Vehicle vehicle) {
        VehiclesForActivationFragment.handleListEdit((VehiclesForActivationFragment) this.target, vehicle);
    }
}
