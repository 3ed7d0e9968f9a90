package com.talvario.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.internal.types.SetVehicleTagRequest;
import com.talvario.sdk.internal.types.SetVehicleTagResponse;
import com.talvario.sdk.types.NetworkException;
import com.talvario.sdk.types.TagsLinkStateRequest;
import com.talvario.sdk.types.TagsLinkStateResponse;
import com.talvario.sdk.types.Vehicle;
import com.talvario.sdk.types.Vehicles;
import com.talvario.sdk.util.GsonHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The user's vehicles (get_vehicles_v2), kept in private preferences, and the vehicle-tag link
 * calls. Server calls run off the main thread and report on it.
 */
public class VehicleDb {
    private static final String TAG = "VehicleDb";
    private static final String PREFS = "cmt_vehicle_db";
    private static final String KEY_VEHICLES = "vehicles";
    private static VehicleDb instance;

    private final Context context;
    private final SharedPreferences prefs;

    VehicleDb(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized VehicleDb get(Context context) {
        if (instance == null) {
            instance = new VehicleDb(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void setVehicles(List<Vehicle> vehicles) {
        prefs.edit().putString(KEY_VEHICLES, GsonHelper.getGson().toJson(vehicles != null ? vehicles : Collections.emptyList())).apply();
    }

    public synchronized List<Vehicle> getCachedVehicles() {
        String json = prefs.getString(KEY_VEHICLES, null);
        List<Vehicle> list = json != null ? GsonHelper.getGson().<List<Vehicle>>fromJson(json, new TypeToken<List<Vehicle>>() {
        }.getType()) : null;
        return list != null ? list : new ArrayList<>();
    }

    public Vehicle getVehicle(String tagMacAddress) {
        if (tagMacAddress == null) {
            return null;
        }
        for (Vehicle v : getCachedVehicles()) {
            if (tagMacAddress.equalsIgnoreCase(v.tagMacAddress)) {
                return v;
            }
        }
        return null;
    }

    public Vehicle getVehicle(Long shortVehicleId) {
        if (shortVehicleId == null) {
            return null;
        }
        for (Vehicle v : getCachedVehicles()) {
            if (v.shortVehicleId == shortVehicleId) {
                return v;
            }
        }
        return null;
    }

    public synchronized void clearAll() {
        prefs.edit().clear().apply();
    }

    public void getCachedVehicles(Observer<List<Vehicle>> observer) {
        Observable.fromCallable(this::getCachedVehicles)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /** Fetches the vehicles from the server; the answer also replaces the stored ones. */
    public void getVehicles(Observer<Vehicles> observer) {
        call(() -> {
            AppServerGetVehiclesTask task = new AppServerGetVehiclesTask(context);
            return result(task, task.makeRequest(), task.getResponse());
        }, observer);
    }

    public void linkVehicleToTag(SetVehicleTagRequest request, Observer<SetVehicleTagResponse> observer) {
        call(() -> {
            AppServerSetVehicleTagTask task = new AppServerSetVehicleTagTask(context, request);
            return result(task, task.makeRequest(), task.getResponse());
        }, observer);
    }

    public void getTagLinkState(TagsLinkStateRequest request, Observer<TagsLinkStateResponse> observer) {
        call(() -> {
            AppServerTagsLinkStateTask task = new AppServerTagsLinkStateTask(context, request);
            return result(task, task.makeRequest(), task.getResponse());
        }, observer);
    }

    private static <T> T result(AppServerTask<?, ?> task, NetworkResultStatus status, T response) throws NetworkException {
        if (status != NetworkResultStatus.SUCCESS || response == null) {
            CLog.w(TAG, task.getTag() + " failed: " + status + " code=" + task.getCode());
            throw new NetworkException(task.getCode());
        }
        return response;
    }

    private static <T> void call(Callable<T> callable, Observer<T> observer) {
        Observable.fromCallable(callable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
