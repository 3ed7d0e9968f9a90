package com.talvario.drivewell.app;

import com.talvario.drivewell.adapters.VehiclesAdapter;
import com.talvario.sdk.types.Vehicle;

import io.reactivex.functions.Consumer;

/**
 * As an Rx consumer target must be a DwApp; as an edit listener it must be a
 * VehiclesForActivationFragment.
 */
public final class VehicleEditConsumer implements Consumer,
        VehiclesAdapter.EditVehicleListener {

    public final Object target;

    public VehicleEditConsumer(Object target) {
        this.target = target;
    }

    @Override
    public final void accept(Object t) {
        // The consumed value must be a Throwable.
        DwApp.Subscriber.showConfigError((DwApp) target, (Throwable) t);
    }

    @Override
    public final void onEdit(Vehicle vehicle) {
        ((VehiclesForActivationFragment) target).launchLinkTagScanFromList(vehicle);
    }
}
