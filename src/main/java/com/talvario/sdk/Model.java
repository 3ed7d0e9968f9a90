package com.talvario.sdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.ModelConfiguration;
import com.google.gson.Gson;

/**
 * The data, state, and behavior of an application.
 */
public interface Model {
    /**
     * Context the model runs in.
     */
    Context getContext();

    /** Returns a Handler working on the UI thread. */
    Handler getMainHandler();

    /** Returns the current time in milliseconds. */
    long getTime();

    /** Returns the current configuration */
    Configuration getConfiguration();

    /** Returns the gson for serializing/deserializing */
    Gson getGson();

    /**
     * Returns true if the GUI is current (resumed), and false if it's in the background.
     */
    boolean isForeground();

    /**
     * Shows msg, tagged by tag, after delayMs milliseconds.
     */
    void toast(String tag, String msg, int delayMs);

    VehicleTagsManager getVehicleTagsManager();

    AccountManager getAccountManager();

    TelematicsServiceManager getServiceManager();

    RemoteTaskScheduler getTaskScheduler();

    TripManager getTripManager();

    SupportManager getSupportManager();

    /**
     * Superseded by getConfiguration.
     */
    @Deprecated
    ModelConfiguration getModelConfig();

    boolean isAuthenticated();

    boolean isNetworkAvailable();

    DeviceSettingsManager getDeviceSettingsManager();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle savedInstanceState);

    /**
     * val is the memory trim level passed on from the platform callback.
     */
    void onTrimMemory(int val);

    void onDestroy();
}
