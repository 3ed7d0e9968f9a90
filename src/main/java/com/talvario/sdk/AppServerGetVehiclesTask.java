/*
 * Downloads the vehicle list from the v2 vehicles endpoint and hands it to VehicleDb. Network
 * errors are only logged.
 */
package com.talvario.sdk;

import android.content.Context;

import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.types.NetworkException;
import com.talvario.sdk.types.Vehicles;

import com.google.gson.reflect.TypeToken;

class AppServerGetVehiclesTask extends AppServerTask<Void, Vehicles> {

    private final VehicleDb vehicleDb;

    public AppServerGetVehiclesTask(Context context) {
        super(context, null, null, new TypeToken<Vehicles>(){}.getType(), "AppServerGetVehiclesTask");
        vehicleDb = VehicleDb.get(context);
    }

    @Override
    public String getPath() {
        return "/mobile/v3/get_vehicles_v2";
    }

    @Override
    public String getTag() {
        return "AppServerGetVehiclesTask";
    }

    @Override
    public void handleNetworkError(NetworkException e) {
        CLog.v("AppServerGetVehiclesTask","handleNetworkError");
    }

    @Override
    public NetworkResultStatus handleResult(Vehicles vehicles) {
        CLog.v("AppServerGetVehiclesTask", "handleResult " + vehicles);
        // The inner list is passed as received, so a response with no vehicles passes null to
        // setVehicles; the result is always SUCCESS.
        vehicleDb.setVehicles(vehicles.vehicles);
        return NetworkResultStatus.SUCCESS;
    }
}
