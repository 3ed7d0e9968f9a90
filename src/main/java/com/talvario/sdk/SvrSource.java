package com.talvario.sdk;

import android.content.Context;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.talvario.sdk.internal.types.SvrBeaconType;
import com.talvario.sdk.tuple.Location;
import com.talvario.sdk.util.GsonHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Handles stolen-vehicle (SVR) beacons found by the Bluetooth scans: each beacon heard is
 * reported once per REPORT_INTERVAL_MS with the phone's last location, through SvrUploadWorker.
 */
public class SvrSource implements TagHandler {
    private static final String TAG = "SvrSource";
    static final long REPORT_INTERVAL_MS = 5 * 60 * 1000L;
    private static SvrSource instance;

    private final Context context;
    private final Map<String, Long> lastReported = new HashMap<>();

    SvrSource(Context context) {
        this.context = context;
    }

    public static synchronized SvrSource getInstance(Context context) {
        if (instance == null) {
            instance = new SvrSource(context.getApplicationContext());
        }
        return instance;
    }

    public static SvrSource get(Context context) {
        return getInstance(context);
    }

    /**
     * The beacon state is byte 2 of its UUID (c1 active, c2 parked, c3 inactive).
     */
    static SvrBeaconType findBeacon(byte[] scanRecord) {
        byte[][] uuids = {TagConstants.SVR_UUID_ACTIVE, TagConstants.SVR_UUID_PARKED, TagConstants.SVR_UUID_INACTIVE};
        SvrBeaconType[] types = {SvrBeaconType.ACTIVE, SvrBeaconType.PARKED, SvrBeaconType.INACTIVE};
        for (int t = 0; t < uuids.length; t++) {
            byte[] uuid = uuids[t];
            for (int i = 0; i + uuid.length <= scanRecord.length; i++) {
                int j = 0;
                while (j < uuid.length && scanRecord[i + j] == uuid[j]) {
                    j++;
                }
                if (j == uuid.length) {
                    return types[t];
                }
            }
        }
        return null;
    }

    @Override
    public void handleTag(BtScanRecord record) {
        SvrBeaconType type = findBeacon(record.getScanRecord());
        if (type == null) {
            return;
        }
        long now = Clock.now();
        synchronized (this) {
            Long last = lastReported.get(record.getTagMacAddress());
            if (last != null && now - last < REPORT_INTERVAL_MS) {
                return;
            }
            lastReported.put(record.getTagMacAddress(), now);
        }
        Location location = CmtLocationManager.get(context).getLastGpsLocation();
        Map<String, Object> values = new HashMap<>();
        values.put("mac", record.getTagMacAddress());
        values.put("ts", now);
        values.put("beacon", type.code);
        if (location != null) {
            values.put("location", GsonHelper.getGson().toJson(location));
        }
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(SvrUploadWorker.class)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
                .setInputData(new Data.Builder().putAll(values).build())
                .build();
        WorkManager.getInstance(context).enqueue(request);
        CLog.i(TAG, "SVR beacon " + record.getTagMacAddress() + " " + type + " reported");
    }

    public synchronized void reset() {
        lastReported.clear();
    }

    public synchronized void stop() {
        lastReported.clear();
    }
}
