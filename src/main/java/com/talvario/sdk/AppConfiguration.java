package com.talvario.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import com.talvario.sdk.core.R;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.TagEncryptionMode;
import com.talvario.sdk.types.CustomerType;
import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.types.ServiceConfiguration;
import com.talvario.sdk.util.Sp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The SDK's configuration, kept in its preferences: the app's ServiceConfiguration (given at
 * Sdk.init), the server's settings from get_config, and the user's settings. Each PREF_*_DEFAULT
 * is the value a preference reader falls back to when the server config has not set that key.
 */
public class AppConfiguration extends Configuration {
    public static final boolean PREF_ALLOW_DEVELOPERS_TO_START_TRIPS_FOR_TESTING_DEFAULT = false;
    public static final boolean PREF_CRASH_DETECTOR_LOG_RESPONSE_BODY_DEFAULT = false;
    public static final boolean PREF_DATA_COLLECTION_1SDK_DEFAULT = false;
    public static final boolean PREF_DRIVE_DETECTOR_ALLOW_MOCK_PHANTOMS_DEFAULT = false;
    public static final boolean PREF_DRIVE_DETECTOR_SUPPRESS_ON_UNCHANGED_WIFI_DEFAULT = false;
    public static final boolean PREF_DRIVE_DETECTOR_SUPPRESS_ON_WIFI_CONNECTION_DEFAULT = false;
    public static final boolean PREF_DRIVE_DETECTOR_TRIP_START_SUPPRESSION_DEFAULT = false;
    public static final boolean PREF_DRIVE_DETECTOR_USE_NETLOC_OVERRIDE_GOOGLE_PLAY_DEFAULT = false;
    public static final boolean PREF_DRIVE_DETECTOR_USE_PHANTOM_DETECTION_DEFAULT = false;
    public static final boolean PREF_ENABLE_AGGRESSIVE_TAG_SCAN_RESTARTS_DEFAULT = false;
    public static final boolean PREF_ENABLE_BT8_SCAN_ONLY_DEFAULT = false;
    public static final boolean PREF_ENABLE_BT_AUTO_MODE_DEFAULT = false;
    public static final boolean PREF_ENABLE_BT_CONNECTED_DEVICE_LOGGING_NAME_DEFAULT = false;
    public static final boolean PREF_ENABLE_DOCKED_AUTO_MODE_DEFAULT = false;
    public static final boolean PREF_ENABLE_FAIL_FAST_DEFAULT = false;
    public static final boolean PREF_ENABLE_IMPACT_ALERT_DEFAULT = false;
    public static final boolean PREF_ENABLE_LOCATION_LOGGING_DEFAULT = false;
    public static final boolean PREF_ENABLE_NETWORK_ENV_LOGGING_DEFAULT = false;
    public static final boolean PREF_ENABLE_PHONE_ONLY_LIVE_TRACKING_DEFAULT = false;
    public static final boolean PREF_ENABLE_PHONE_TELEMATICS_LOGGING_DEFAULT = false;
    public static final boolean PREF_ENABLE_POST_TAG_LOCATION_DEFAULT = false;
    public static final boolean PREF_ENABLE_S3_DOWNLOAD_RESULT_DEFAULT = false;
    public static final boolean PREF_ENABLE_STILLNESS_DETECTOR_DEFAULT = false;
    public static final boolean PREF_ENABLE_TAG_MULE_BACKGROUND_RESTRICTED_DEFAULT = false;
    public static final boolean PREF_ENABLE_TAG_MULE_MODE_DEFAULT = false;
    public static final boolean PREF_ENABLE_TAG_TELEMATICS_LOGGING_DEFAULT = false;
    public static final boolean PREF_ENABLE_WIFI_LOGGING_DEFAULT = false;
    public static final boolean PREF_EXP_JAVA_SENSOR_COLLECTION_DEFAULT = false;
    public static final boolean PREF_FILTERENGINE_CLOCK_JUMP_CONTROL_ENABLED_DEFAULT = false;
    public static final boolean PREF_HASH_BLUETOOTH_DEVICE_NAME_DEFAULT = false;
    public static final boolean PREF_IGNORE_LATE_GATT_DISCONNECT_DEFAULT = false;
    public static final boolean PREF_IS_DEDUPLICATE_FUSED_LOCATION_ENABLED_DEFAULT = false;
    public static final boolean PREF_IS_DELETE_TRIP_AFTER_UPLOAD_DEFAULT = false;
    public static final boolean PREF_IS_PERSISTENT_TAG_SCANNING_ENABLED_DEFAULT = false;
    public static final boolean PREF_LOG_FULL_HTTP_REQUEST_HEADERS_DEFAULT = false;
    public static final boolean PREF_LOG_FULL_HTTP_REQUEST_RESPONSE_BODY_DEFAULT = false;
    public static final boolean PREF_PHONE_IMPACT_SERVER_NOTIFICATION_ENABLED_DEFAULT = false;
    public static final boolean PREF_RECORD_MAGNETOMETER_DEFAULT = false;
    public static final boolean PREF_RECORD_PRESSURE_DEFAULT = false;
    public static final boolean PREF_STORE_LOCATION_LOCALLY_ENABLED_DEFAULT = false;
    public static final boolean PREF_TAG_SEND_KEEPALIVE_DEFAULT = false;
    public static final boolean PREF_TAG_TRIP_UAT_STOP_DEFAULT = false;
    public static final boolean PREF_TOGGLE_BLUETOOTH_FORCE_ON_DEFAULT = false;
    public static final boolean PREF_USE_FILTERENGINE_IMPACT_DATA_DEFAULT = false;
    public static final boolean RECORD_BICYCLE_DEFAULT = false;

    private static final String TAG = "AppConfiguration";
    private static final String ACTIVE_DRIVE_DETECTOR = "active_drive_detector";
    private static final String CUSTOMER_TYPE = "com.talvario.drivewell.PROFILE_CUSTOMER_TYPE";
    private static AppConfiguration instance;

    private final Context context;
    private final SharedPreferences prefs;
    private final SharedPreferences persistedPrefs;
    private ServiceConfiguration serviceConfiguration;

    protected AppConfiguration(Context context) {
        this.context = context;
        this.prefs = Sp.get(context);
        this.persistedPrefs = Sp.getPersisted(context);
    }

    public static synchronized AppConfiguration getConfiguration(Context context) {
        if (instance == null) {
            instance = new AppConfiguration(context.getApplicationContext());
        }
        return instance;
    }

    /** Throws until getConfiguration(Context) has run once in this process. */
    public static synchronized AppConfiguration getConfiguration() {
        if (instance == null) {
            throw new IllegalStateException("Must use getConfiguration(Context) at least once before using this method.");
        }
        return instance;
    }

    /**
     * Takes the app's service configuration: its endpoint, API key and release mode, and the
     * trip recording service and anomaly receiver that InternalConfiguration hands out.
     */
    public void customizeServiceConfiguration(ServiceConfiguration serviceConfiguration) {
        this.serviceConfiguration = serviceConfiguration;
        SharedPreferences.Editor editor = persistedPrefs.edit();
        putComponentName(editor, "TRIP_RECORDING_SERVICE", serviceConfiguration.getTripRecordingService());
        putComponentName(editor, "ANOMALY_RECEIVER", serviceConfiguration.getAnomalyReceiver());
        editor.putString("app_version", getAppVersion());
        editor.apply();
    }

    /**
     * Asks AuthReceiver (ACTION_FETCH_CONFIG) to fetch the server configuration, optionally
     * clearing the cached one first and optionally starting the periodic fetch.
     */
    public static void fetchConfig(Context context, boolean clearCacheBeforeFetch, boolean startPeriodicFetch) {
        Intent intent = new Intent("com.talvario.action.ACTION_FETCH_CONFIG").setPackage(context.getPackageName());
        intent.putExtra("com.talvario.extra.EXTRA_CLEAR_CACHE_BEFORE_FETCH", clearCacheBeforeFetch);
        intent.putExtra("com.talvario.extra.EXTRA_START_PERIODIC_FETCH", startPeriodicFetch);
        context.sendBroadcast(intent);
    }

    /** Fetches the server configuration once, without the cached copy. */
    public static void refreshConfig(Context context) {
        fetchConfig(context, true, false);
    }

    /** The activity a push notification opens. */
    public void setComponentNameForPushNotification(ComponentName componentName) {
        SharedPreferences.Editor editor = persistedPrefs.edit();
        putComponentName(editor, "PUSH_NOTIFICATION", componentName);
        editor.apply();
    }

    private static void putComponentName(SharedPreferences.Editor editor, String prefName, ComponentName componentName) {
        if (componentName != null) {
            editor.putString(prefName + "_CLASS", componentName.getClassName());
            editor.putString(prefName + "_PACKAGE", componentName.getPackageName());
        }
    }

    private ServiceConfiguration requireServiceConfiguration() {
        if (serviceConfiguration == null) {
            throw new IllegalStateException("Missing call to Sdk.init()");
        }
        return serviceConfiguration;
    }

    @Override
    public String getApiKey() {
        return requireServiceConfiguration().getCmtApiKey();
    }

    @Override
    public String getEndpoint() {
        return requireServiceConfiguration().getEndpoint();
    }

    @Override
    public boolean isReleaseMode() {
        return requireServiceConfiguration().isReleaseMode();
    }

    /**
     * The id this device is known by: the one kept in the persisted preferences (or, from older
     * installs, the regular ones); a new one is made and kept the first time.
     */
    @Override
    public synchronized String getDeviceID() {
        String deviceId = persistedPrefs.getString("device_id", null);
        if (deviceId == null || deviceId.isEmpty()) {
            deviceId = prefs.getString("device_id", null);
        }
        if (deviceId == null || deviceId.isEmpty()) {
            deviceId = UUID.randomUUID().toString();
            CLog.i(TAG, "new device id " + deviceId);
        }
        if (!deviceId.equals(persistedPrefs.getString("device_id", null))) {
            persistedPrefs.edit().putString("device_id", deviceId).apply();
        }
        return deviceId;
    }

    @Override
    public String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return persistedPrefs.getString("app_version", null);
        }
    }

    @Override
    public String getSdkVersion() {
        return context.getString(R.string.sdk_version_tag);
    }

    @Override
    public DriveDetectorType getActiveDriveDetector() {
        String name = prefs.getString(ACTIVE_DRIVE_DETECTOR, DriveDetectorType.PHONE_ONLY.name());
        try {
            return DriveDetectorType.valueOf(name);
        } catch (IllegalArgumentException e) {
            CLog.e(TAG, "unknown drive detector " + name);
            return DriveDetectorType.PHONE_ONLY;
        }
    }

    @Override
    public void setActiveDriveDetector(DriveDetectorType driveDetectorType) {
        CLog.i(TAG, "active drive detector " + getActiveDriveDetector() + " -> " + driveDetectorType);
        prefs.edit().putString(ACTIVE_DRIVE_DETECTOR, driveDetectorType.name()).apply();
    }

    @Override
    public boolean isDriveDetectionAllowedByServer() {
        return Sp.getBooleanPreference(prefs, "drive_detection_allowed_by_server", true);
    }

    @Override
    public boolean isDriveDetectionAllowedByClient() {
        return Sp.getBooleanPreference(prefs, "drive_detection_allowed_by_client", true);
    }

    /** A fleet user is one whose profile's customer type is FLEET. */
    @Override
    public boolean isFleetUser() {
        return CustomerType.getCustomerType(prefs.getInt(CUSTOMER_TYPE, 0)) == CustomerType.FLEET;
    }

    @Override
    public boolean isSvrEnabled() {
        return Sp.getBooleanPreference(prefs, "svr_enabled", false);
    }

    @Override
    public boolean isNoLoEnabled() {
        return Sp.getBooleanPreference(prefs, "no_location_data_enabled", false);
    }

    @Override
    public List<Short> getTagCompanyIds() {
        return Sp.getCsvPreferenceAsListOfShorts(prefs, "tag_company_ids");
    }

    /** How tags must be authorized, as the server sets it (never, optional, always); optional by default. */
    @Override
    public TagEncryptionMode getTagEncryptionMode() {
        String mode = prefs.getString("tag_encryption_mode", null);
        for (TagEncryptionMode m : TagEncryptionMode.values()) {
            if (m.name().equalsIgnoreCase(mode)) {
                return m;
            }
        }
        return TagEncryptionMode.OPTIONAL;
    }

    /** The tag UUID set by the server (hex) in place of the company ids, or null. */
    @Override
    public byte[] getOverrideTagUuid() {
        String hex = prefs.getString("override_tag_uuid", null);
        if (hex == null || hex.isEmpty() || hex.length() % 2 != 0) {
            return null;
        }
        byte[] uuid = new byte[hex.length() / 2];
        for (int i = 0; i < uuid.length; i++) {
            uuid[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return uuid;
    }

    @Override
    public int getMinBatteryLevelToStartTrip() {
        return Sp.getPreferenceAsPositiveInteger(prefs, 15, "min_battery_level_to_start_trip", "15");
    }

    @Override
    public boolean isRecordBicycleTrips() {
        return prefs.getBoolean("record_bicycle", RECORD_BICYCLE_DEFAULT);
    }

    @Override
    public void setRecordBicycleTrips(boolean record) {
        prefs.edit().putBoolean("record_bicycle", record).apply();
    }

    @Override
    public boolean isUploadOnWifiOnly() {
        return prefs.getBoolean("wifi_only", false);
    }

    @Override
    public void setUploadOnWifiOnly(boolean wifiOnly) {
        prefs.edit().putBoolean("wifi_only", wifiOnly).apply();
    }

    @Override
    public boolean isUserPreferenceServiceForeground() {
        return prefs.getBoolean("settings_foreground_service", false);
    }

    @Override
    public void setUserPreferenceForServiceForeground(boolean foreground) {
        prefs.edit().putBoolean("settings_foreground_service", foreground).apply();
    }

    /** From Android 8 a service must run in the foreground to keep running. */
    @Override
    public boolean isServiceForegroundForced() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    @Override
    public boolean doesServiceRunInBackground() {
        return !isServiceForegroundForced() && !isUserPreferenceServiceForeground();
    }

    @Override
    public boolean canShowToasts() {
        return prefs.getBoolean("show_toasts", false);
    }

    @Override
    public void enableToasts(boolean enable) {
        prefs.edit().putBoolean("show_toasts", enable).apply();
    }

    @Override
    public boolean isLogcatVerbose() {
        return prefs.getBoolean("verbose_logcat", false);
    }

    @Override
    public void enableVerboseLogcat(boolean enable) {
        prefs.edit().putBoolean("verbose_logcat", enable).apply();
        CLog.enableVerboseLogcat(enable);
    }

    /**
     * Each setting is kept under its own key in the SDK preferences, where the readers look for it:
     * "true" and "false" as booleans, anything else as the string it came as.
     */
    @Override
    public void setServerConfiguration(HashMap<String, String> serverConfiguration) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, String> e : serverConfiguration.entrySet()) {
            String value = e.getValue();
            if ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value)) {
                editor.putBoolean(e.getKey(), Boolean.parseBoolean(value));
            } else {
                editor.putString(e.getKey(), value);
            }
        }
        editor.apply();
        CLog.i(TAG, "server configuration set, " + serverConfiguration.size() + " keys");
    }
}
