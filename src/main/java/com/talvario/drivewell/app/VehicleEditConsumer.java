package com.talvario.drivewell.app;

import android.widget.Toast;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.VehiclesAdapter;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.Vehicle;

import io.reactivex.functions.Consumer;

/**
 * Holds one target used two ways: reporting a post-login config failure on a DwApp, or opening tag
 * scanning for a vehicle chosen in the activation list.
 */
public final class VehicleEditConsumer implements Consumer,
        VehiclesAdapter.EditVehicleListener {

    public final Object target;

    public VehicleEditConsumer(Object target) {
        this.target = target;
    }

    /**
     * target must be a DwApp, which also supplies the toast's context and message. The error is
     * logged before the long toast is shown.
     */
    @Override
    public final void accept(Object t) {
        CLog.e(DwApp.TAG, "Failed to obtain user ui config after login", (Throwable) t);
        Toast.makeText((DwApp) target, ((DwApp) target).getString(R.string.config_error_notification), Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onEdit(Vehicle vehicle) {
        ((VehiclesForActivationFragment) target).launchLinkTagScanFromList(vehicle);
    }
}
