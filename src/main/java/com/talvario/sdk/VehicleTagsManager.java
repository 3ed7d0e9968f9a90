package com.talvario.sdk;

import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.Delay;
import com.talvario.sdk.types.QueuedNetworkCallback;
import com.talvario.sdk.types.UpsertVehicleResponse;
import com.talvario.sdk.types.Vehicle;
import com.talvario.sdk.types.VehicleTagLinkingListener;
import com.talvario.sdk.types.Vehicles;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The user's vehicles (pulled from the server, or the stored list, posted on the bus) and the
 * linking of a tag to one of them.
 */
public class VehicleTagsManager extends AbstractManager {
    private static final String TAG = "VehicleTagsManager";

    private final VehicleDb vehicleDb;
    private VehicleTagLinker linker;

    public VehicleTagsManager(Model model) {
        super(model);
        this.vehicleDb = VehicleDb.get(context);
    }

    public void pullVehicles(Delay delay, QueuedNetworkCallback<Vehicles> cb) {
        checkMainThreadAndBus();
        model.getTaskScheduler().runTask(new GetVehiclesTask(cb), delay, cb);
    }

    public void loadLinkedVehicles() {
        vehicleDb.getCachedVehicles(new OnNextObserver<List<Vehicle>>() {
            @Override
            public void onNext(List<Vehicle> cached) {
                Vehicles vehicles = new Vehicles();
                vehicles.vehicles = cached;
                vehicles.isSuccess = true;
                BusProvider.getInstance().post(vehicles);
            }
        });
    }

    public void upsertVehicle(Vehicle vehicle) {
        checkMainThreadAndBus();
        new UpsertVehicleTask(vehicle).execute();
    }

    public void beginLinkingTag(VehicleTagLinkingListener listener, long vehicleId) {
        getLinker().beginLinkingTag(listener, vehicleId);
    }

    public void beginLinkingTag(VehicleTagLinkingListener listener, Long vehicleId, String tagMacAddress) {
        getLinker().beginLinkingTag(listener, vehicleId, tagMacAddress);
    }

    public void indicateLinkingTag(boolean shouldBlink, boolean shouldBeep) {
        getLinker().indicateLinkingTag(shouldBlink, shouldBeep);
    }

    public void confirmLinkingTag() {
        getLinker().confirmLinkingTag();
    }

    public void finishLinkingTag() {
        getLinker().finishLinkingTag();
    }

    private VehicleTagLinker getLinker() {
        if (linker == null) {
            linker = new VehicleTagLinker(context);
        }
        return linker;
    }

    public class GetVehiclesTask extends AppServerAsyncTask<Void, Vehicles> {
        public GetVehiclesTask(QueuedNetworkCallback<Vehicles> cb) {
            super(HttpMethod.GET, "/mobile/v3/get_vehicles_v2", null, null,
                    new TypeToken<Vehicles>() {}.getType(), cb, "GetVehicles", model);
        }

        @Override
        public void doInBackgroundEndCallback(Vehicles response) {
            if (response.isSuccess) {
                vehicleDb.setVehicles(response.vehicles);
            }
        }
    }

    public class UpsertVehicleTask extends AppServerAsyncTask<Vehicle, UpsertVehicleResponse> {
        public UpsertVehicleTask(Vehicle vehicle) {
            super(HttpMethod.POST, "/mobile/v3/upsert_vehicle", vehicle, new TypeToken<Vehicle>() {}.getType(),
                    new TypeToken<UpsertVehicleResponse>() {}.getType(), null, "UpsertVehicle", model);
        }

        @Override
        public void doInBackgroundEndCallback(UpsertVehicleResponse response) {
            if (response.isSuccess) {
                vehicleDb.setVehicles(response.vehicles);
            }
        }
    }
}
