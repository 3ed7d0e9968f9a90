package com.talvario.sdk;

import android.content.Context;

import com.talvario.sdk.tuple.DeviceEvent;
import com.talvario.sdk.tuple.DeviceEventTuple;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Records device events (install, doze, airplane mode, Bluetooth results…) as tuples. Events are
 * handed to one background thread, so they are written in the order recorded.
 */
public class DeviceEventsManager {
    private static final String TAG = "DeviceEventsManager";
    private static DeviceEventsManager instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized DeviceEventsManager getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceEventsManager();
        }
        return instance;
    }

    public static DeviceEventsManager get(Context context) {
        return getInstance(context);
    }

    public void record(DeviceEvent event) {
        record(new DeviceEventTuple(event));
    }

    public void record(DeviceEventTuple tuple) {
        executor.execute(() -> handleDeviceEvent(this, tuple));
    }

    public static void handleDeviceEvent(DeviceEventsManager manager, DeviceEventTuple tuple) {
        CLog.d(TAG, "record " + tuple);
        SdkComponentImpl.getInstance().getTupleWriter().record(tuple);
    }
}
