package com.talvario.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.internal.types.SetVehicleTagRequest;
import com.talvario.sdk.internal.types.SetVehicleTagResponse;
import com.talvario.sdk.types.NetworkException;
import com.talvario.sdk.types.TagsLinkStateRequest;
import com.talvario.sdk.types.TagsLinkStateResponse;
import com.talvario.sdk.types.Vehicle;
import com.talvario.sdk.types.Vehicles;
import com.talvario.sdk.util.GsonHelper;
import com.talvario.sdk.util.Sp;

import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's vehicles as the server last listed them (get_vehicles_v2), kept in the SDK's
 * preferences, and the server calls that link a tag to a vehicle.
 */
public class VehicleDb {
    private static final String TAG = "VehicleDb";
    private static final String PREF_VEHICLES = "vehicle_db_vehicles";
    private static VehicleDb instance;

    private final Context context;
    private final SharedPreferences sp;

    private VehicleDb(Context context) {
        this.context = context;
        this.sp = Sp.get(context);
    }

    public static synchronized VehicleDb get(Context context) {
        if (instance == null) {
            instance = new VehicleDb(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void setVehicles(List<Vehicle> vehicles) {
        sp.edit().putString(PREF_VEHICLES, GsonHelper.getGson().toJson(vehicles == null ? new ArrayList<Vehicle>() : vehicles)).apply();
    }

    public synchronized List<Vehicle> getCachedVehicles() {
        List<Vehicle> vehicles = GsonHelper.getGson().fromJson(sp.getString(PREF_VEHICLES, "[]"), new TypeToken<List<Vehicle>>() {}.getType());
        return vehicles == null ? new ArrayList<Vehicle>() : vehicles;
    }

    public Vehicle getVehicle(Long shortVehicleId) {
        for (Vehicle v : getCachedVehicles()) {
            if (shortVehicleId != null && v.shortVehicleId == shortVehicleId) {
                return v;
            }
        }
        return null;
    }

    public Vehicle getVehicle(String tagMacAddress) {
        for (Vehicle v : getCachedVehicles()) {
            if (tagMacAddress != null && tagMacAddress.equalsIgnoreCase(v.tagMacAddress)) {
                return v;
            }
        }
        return null;
    }

    public synchronized void clearAll() {
        sp.edit().remove(PREF_VEHICLES).apply();
    }

    public void getCachedVehicles(Observer<List<Vehicle>> observer) {
        Observable.fromCallable(this::getCachedVehicles)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getVehicles(Observer<Vehicles> observer) {
        run(new AppServerGetVehiclesTask(context), observer);
    }

    public void linkVehicleToTag(SetVehicleTagRequest request, Observer<SetVehicleTagResponse> observer) {
        run(new PostTask<>(request, new TypeToken<SetVehicleTagRequest>() {}.getType(),
                new TypeToken<SetVehicleTagResponse>() {}.getType(), "/mobile/v3/set_vehicle_tag"), observer);
    }

    public void getTagLinkState(TagsLinkStateRequest request, Observer<TagsLinkStateResponse> observer) {
        run(new PostTask<>(request, new TypeToken<TagsLinkStateRequest>() {}.getType(),
                new TypeToken<TagsLinkStateResponse>() {}.getType(), "/mobile/v3/get_tags_link_state"), observer);
    }

    private <T> void run(final AppServerTask<?, T> task, Observer<T> observer) {
        Observable.fromCallable(() -> {
                    NetworkResultStatus status = task.makeRequest();
                    if (status != NetworkResultStatus.SUCCESS || task.getResponse() == null) {
                        throw new NetworkException(task.getCode());
                    }
                    return task.getResponse();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private class PostTask<S, T> extends AppServerTask<S, T> {
        private final String path;

        PostTask(S request, java.lang.reflect.Type requestType, java.lang.reflect.Type responseType, String path) {
            super(context, request, requestType, responseType, TAG);
            this.path = path;
        }

        @Override
        public String getPath() {
            return path;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public void handleNetworkError(NetworkException exception) {
            CLog.w(TAG, path + " failed " + exception);
        }

        @Override
        public NetworkResultStatus handleResult(T response) {
            return NetworkResultStatus.SUCCESS;
        }
    }
}
