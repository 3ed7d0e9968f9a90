package com.talvario.sdk;

/**
 * The SDK's configuration defaults: each PREF_*_DEFAULT is the value a preference reader falls
 * back to when the server config has not set that key.
 */
public class AppConfiguration {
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
}
