package com.talvario.drivewell.app;

import com.talvario.drivewell.adapters.VehiclesAdapter;
import com.talvario.sdk.types.Vehicle;

import io.reactivex.functions.Consumer;

/**
 * Holds one target used two ways: passing a logout config-fetch failure to the app, or saving an
 * edited vehicle in the vehicle list.
 */
public final class VehicleListConsumer implements Consumer, VehiclesAdapter.EditVehicleListener {
    public final Object target;

    public VehicleListConsumer(Object target) {
        this.target = target;
    }

    @Override
    public final void accept(Object t1) {
        ((DwApp) target).onLogoutFetchConfigFailure((Throwable) t1);
    }

    @Override
    public final void onEdit(Vehicle vehicle) {
        ((VehiclesFragment) target).saveVehicle(vehicle);
    }
}
