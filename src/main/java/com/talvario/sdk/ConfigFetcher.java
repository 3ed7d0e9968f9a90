/*
 * Downloads the server configuration and compares the raw response body with a copy cached in its
 * own preferences file. When the body differs, it installs the parsed response into the
 * Configuration, caches the new body, and notifies the upload config proxy, the config refresher,
 * the Bluetooth scan bootstrapper and local broadcast listeners. fetch reports through
 * ConfigFetchResult whether the caller should retry and whether anything changed. scheduleFetch
 * enqueues ConfigFetchWorker through WorkManager, either periodically or once. shouldFetch and
 * clearRestartFlag use a RESTART_FLAG and a last-success time kept in the Sp preferences to decide
 * when another fetch is due.
 */
package com.talvario.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Operation;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talvario.sdk.internal.onecmt.SensorEngineSdkConfigRefresher;
import com.talvario.sdk.internal.onecmt.SensorEngineUploadConfigProxy;
import com.talvario.sdk.internal.types.BtScanRestart;
import com.talvario.sdk.internal.types.EnqueuedWorkRequest;
import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.util.Sp;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;


/**
 * The static instance keeps a context; getInstance passes it the application context.
 */
@SuppressLint("StaticFieldLeak")
class ConfigFetcher {
    private static final String TAG = "ConfigFetcher";
    /**
     * Key of the raw response JSON in the separate CACHED_SHARED_PREF file; the fetch timestamps
     * and RESTART_FLAG live in the Sp preferences instead.
     */
    private static final String PREF_RAW_CONFIG_JSON = "RAW_CONFIG_JSON";
    private final Context context;
    private final Configuration configuration;
    private static final String CACHED_SHARED_PREF = "cmt_sdk_cached_config";
    private static ConfigFetcher instance;
    private final SensorEngineUploadConfigProxy uploadConfigProxy;
    private final SensorEngineSdkConfigRefresher configRefresher;

    public ConfigFetcher(Context context,
                         Configuration configuration,
                         SensorEngineUploadConfigProxy uploadConfigProxy,
                         SensorEngineSdkConfigRefresher configRefresher) {
        this.context = context;
        this.configuration = configuration;
        this.uploadConfigProxy = uploadConfigProxy;
        this.configRefresher = configRefresher;
    }

    /**
     * Built once from the first caller's context; later calls return the same fetcher.
     */
    public static synchronized ConfigFetcher getInstance(Context context) {
        if(instance == null) {
            instance = new ConfigFetcher(context.getApplicationContext(), AppConfiguration.getConfiguration(context),
                    SdkComponentImpl.getInstance().getSensorEngineUploadConfigProxy(),
                    SdkComponentImpl.getInstance().getSensorEngineSdkConfigRefresher());
        }
        return instance;
    }

    public ConfigFetchResult fetch() {
        AppServerTask task = new AppServerGetConfigTask(context);
        NetworkResultStatus result = task.makeRequest();
        long nowMillis = System.currentTimeMillis();
        // One editor collects the attempt time and, on success, the restart flag and success time;
        // the finally block applies it on every return and when an exception escapes.
        SharedPreferences.Editor prefs = Sp.get(context).edit();
        prefs.putLong("configuration_fetch_last_attempt_ms", nowMillis);
        try {
            CLog.v(TAG, "config fetch result=" + result);
            boolean isChanged = false;
            if (result == NetworkResultStatus.SUCCESS) {
                CLog.v(TAG, "raw config " +task.getResponseBody());
                // The comparison, the replacement and the cache save happen under this object's
                // lock, so two fetches on this instance cannot interleave between the check and
                // the save.
                synchronized(this) {
                    final String value = task.getResponseBody();
                    isChanged = isConfigChanged(value);
                    if(isChanged) {
                        // clearCachedConfig also removes configuration_fetch_last_ms, but the
                        // editor applied in finally writes it again with nowMillis.
                        clearCachedConfig();
                        configuration.setServerConfiguration((HashMap) task.getResponse());
                        saveCachedConfig(value);
                    } else {
                        CLog.v(TAG, "config unchanged");
                    }
                }
                // Listeners are notified outside the lock, in this order: upload config refresh,
                // SDK config publish, Bluetooth scan restart, then the local CONFIGURATION_CHANGED
                // broadcast.
                if(isChanged) {
                    CLog.i(TAG, "broadcasting ACTION_CONFIGURATION_CHANGED");
                    uploadConfigProxy.refresh();
                    configRefresher.publishChanges();
                    BtScanBootstrapper.get().restart(BtScanRestart.CONFIG_CHANGE);
                    Intent intent = new Intent("com.talvario.action.CONFIGURATION_CHANGED");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
                prefs.putBoolean("RESTART_FLAG", true);
                prefs.putLong("configuration_fetch_last_ms", nowMillis);
                // A success never asks for a reschedule; isChanged tells whether the body differed
                // from the cached copy.
                return new ConfigFetchResult(false, isChanged);
            } else if (task.getCode() >= 400 && task.getCode() < 500) {
                // client errors are not retried
                CLog.w(TAG, "server rejected get_config code=" + task.getCode());
                // Both failure results carry a null isChanged because the comparison never ran; a
                // code such as 404 is not rescheduled.
                return new ConfigFetchResult(false, null);
            } else {
                CLog.v(TAG, "get_config failed code=" + task.getCode());
                // Any other code, for example 503, asks the caller to reschedule.
                return new ConfigFetchResult(true, null);
            }
        } finally {
            prefs.apply();
        }
    }

    public void clearRestartFlag() {
        Sp.get(context)
                .edit()
                .remove("RESTART_FLAG")
                .apply();
    }

    /**
     * True when RESTART_FLAG is absent or the last success is more than three hours old, and
     * Math.abs makes a clock set backwards count too. A missing configuration_fetch_last_ms reads
     * as 0, so after clearCachedConfig the difference is the whole current epoch time and this
     * returns true.
     */
    public boolean shouldFetch() {
        return !Sp.get(context).contains("RESTART_FLAG")
                || Math.abs(System.currentTimeMillis() - Sp.get(context).getLong("configuration_fetch_last_ms", 0)) >
                TimeUnit.HOURS.toMillis(3L);
    }

    public void clearCachedConfig() {
        SharedPreferences prefs = context.getSharedPreferences(CACHED_SHARED_PREF, Context.MODE_PRIVATE);
        if(prefs.contains(PREF_RAW_CONFIG_JSON)) {
            prefs.edit().remove(PREF_RAW_CONFIG_JSON).apply();
            CLog.i(TAG, "Cleared cached config");
        }
        Sp.get(context).edit().remove("configuration_fetch_last_ms").apply();
    }

    private boolean isConfigChanged(String value) {
        SharedPreferences prefs = context.getSharedPreferences(CACHED_SHARED_PREF, Context.MODE_PRIVATE);
        String old = prefs.getString(PREF_RAW_CONFIG_JSON, null);
        // A null body counts as unchanged, so fetch leaves both the cache and the current
        // configuration alone.
        if (value == null) {
            CLog.e(TAG, "received empty config");
            return false;
        } else if (old == null || !old.equals(value)) {
            CLog.v(TAG, "cached config changed old=" + old + " new=" + value);
            return true;
        }
        CLog.v(TAG, "cached config unchanged");
        return false;
    }

    /** @return the enqueued work request */
    public EnqueuedWorkRequest scheduleFetch(boolean recurring , boolean clearBeforeFetch) {
        // Clearing first makes the next successful fetch find no cached copy and so report a
        // change, firing every notification even for an identical body.
        if (clearBeforeFetch) {
            clearCachedConfig();
        }
        if (recurring) {
            CLog.i(TAG, "scheduleRecurring. clearBeforeFetch=" + clearBeforeFetch);
            // Periodic fetch every 4 hours under the unique name ConfigFetcher; REPLACE swaps out
            // any existing periodic fetch so these settings take effect.
            final WorkRequest.Builder<PeriodicWorkRequest.Builder, PeriodicWorkRequest> builder =
                    new PeriodicWorkRequest.Builder(
                            ConfigFetchWorker.class, 4L, TimeUnit.HOURS);
            // Failed runs back off exponentially from 30 seconds, and every run waits for a
            // connected network.
            builder.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS);
            builder.addTag("ConfigFetcher");
            HashMap<String, Object> data = new HashMap<>();
            // The input flag marks this request as the repeating one; the one-time branch sets it
            // false.
            data.put("CONFIG_FETCH_IS_REPEATING_KEY", true);
            Data input = new Data(data);
            Data.toByteArrayInternal(input);
            builder.setInputData(input);
            final Constraints.Builder constraintsBuilder = new Constraints.Builder();
            constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
            builder.setConstraints(constraintsBuilder.build());
            PeriodicWorkRequest request = builder.build();
            Operation op = WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                    "ConfigFetcher",
                    ExistingPeriodicWorkPolicy.REPLACE,
                    request);
            return new EnqueuedWorkRequest(request.getId(), op);
        } else {
            CLog.i(TAG, "schedule. clearBeforeFetch=" + clearBeforeFetch);
            final WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest> builder =
                    new OneTimeWorkRequest.Builder(ConfigFetchWorker.class);
            builder.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS);
            builder.addTag("ConfigFetcher-once");
            HashMap<String, Object> data = new HashMap<>();
            data.put("CONFIG_FETCH_IS_REPEATING_KEY", false);
            Data input = new Data(data);
            Data.toByteArrayInternal(input);
            builder.setInputData(input);
            final Constraints.Builder constraintsBuilder = new Constraints.Builder();
            constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
            builder.setConstraints(constraintsBuilder.build());
            OneTimeWorkRequest request = builder.build();
            // KEEP leaves an already pending one-time fetch in place instead of replacing it.
            Operation op = WorkManager.getInstance(context).enqueueUniqueWork(
                    "ConfigFetcher-once",
                    ExistingWorkPolicy.KEEP,
                    request);
            return new EnqueuedWorkRequest(request.getId(), op);
        }
    }

    private void saveCachedConfig(String value) {
        SharedPreferences prefs = context.getSharedPreferences(CACHED_SHARED_PREF, Context.MODE_PRIVATE);
        // fetch only calls this with a non-null body, since isConfigChanged returns false for
        // null.
        if(value == null) {
            prefs.edit().remove(PREF_RAW_CONFIG_JSON).apply();
            CLog.i(TAG, "Saved cached config (clear)");
        } else {
            prefs.edit().putString(PREF_RAW_CONFIG_JSON, value).apply();
            CLog.i(TAG, "Saved cached config");
        }
    }

}
