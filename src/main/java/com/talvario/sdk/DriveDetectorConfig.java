/*
 * Holds the drive detection tuning values as final fields. They are read from shared preferences
 * once and then shared by every caller. get builds the single instance on its first call, passing
 * each preference key to Sp with two fallback values, and returns that same object afterwards.
 * Preference edits made after that first call are therefore not seen. PhoneOnlyStartDetector reads
 * the fields directly: score and count thresholds for start beliefs, WiFi distance and suppression
 * switches, and the bounds used to label stopped trips as phantoms.
 */
package com.talvario.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvario.sdk.util.Sp;

/**
 * Just a selection of the settings in AppConfiguration used to configure the DriveDetector.
 * The values are read from shared preferences once and then cached.
 */
class DriveDetectorConfig {
    /**
     * Created lazily by get and never replaced or cleared, so every caller of get shares one
     * snapshot of the settings.
     */
    private static DriveDetectorConfig instance;

    // SP key: drive_detector_s_thr_s
    final float startSpeedThreshold;

    // SP key: drive_detector_b_s
    final float inVehicleConfidenceOffset;

    // SP key: drive_detector_c_min_in_vehicle
    final int minInVehicleCount;

    // SP key: drive_detector_startmonitor_s_thr
    final float probableDriveThreshold;

    // SP key: drive_detector_startmonitor_timeout_key
    final int startMonitorTimeoutMs;

    // SP key: drive_detector_startmonitor_gps_intersample_time
    final int startMonitorGpsIntervalMs;

    // SP key: drive_detector_startmonitor_gps_checkdur
    final long startMonitorGpsCheckDurationMs;

    // SP key: drive_detector_startmonitor_gpsspd_spd_thr
    final float startMonitorGpsSpeedThreshold;

    // SP key: drive_detector_startmonitor_gpsspd_nonzero_thr
    final int startMonitorGpsNonzeroCount;

    // SP key: drive_detector_s_thr_e
    final float endSpeedThreshold;

    // SP key: drive_detector_b_e
    final float endBelief;

    // SP key: drive_detector_w_still_u
    final float stillWeightUp;

    // SP key: drive_detector_z_still
    final float stillDurationThreshold;

    // SP key: drive_detector_w_still_d
    final float stillWeightDown;

    // SP key: drive_detector_w_on_foot
    final float onFootWeight;

    // SP key: drive_detector_w_on_bicycle
    final float onBicycleWeight;

    // SP key: drive_detector_w_tilting
    final float tiltingWeight;

    // SP key: drive_detector_w_unknown
    final float unknownWeight;

    // SP key: drive_detector_trafficmonitor_s_thr
    final float trafficSpeedThreshold;

    // SP key: drive_detector_trafficmonitor_ramp_thr
    final int trafficRampThreshold;

    // SP key: drive_detector_trafficmonitor_gps_intersample_time
    final int trafficGpsIntervalMs;

    // SP key: drive_detector_trafficmonitor_gps_checkdur
    final long trafficGpsCheckDurationMs;

    // SP key: drive_detector_trafficmonitor_gpsspd_thr
    final float trafficGpsSpeedThreshold;

    // SP key: drive_detector_trafficmonitor_gpsspd_nonzero_thr
    final int trafficGpsNonzeroCount;

    // SP key: drive_detector_recent_gps_window_ms
    final long recentGpsWindowMs;

    // SP key: drive_detector_periodic_check_ms
    final long periodicCheckMs;

    // SP key: drive_detector_assume_still_after_ms
    final long assumeStillAfterMs;

    // SP key: drive_detector_stop_if_no_location_ms_key
    final long stopIfNoLocationMs;

    // SP key: drive_detector_in_drive_activity_check_ms_key
    final long inDriveActivityCheckMs;

    // SP key: drive_detector_stop_if_recent_distance_less_than_x_meters
    final float stopIfRecentDistanceMeters;

    // SP key: netloc_override_delay_sec
    final int netlocOverrideDelaySec;

    // SP key: use_netloc_override
    final boolean useNetlocOverride;

    // SP key: distance_wifi_trip_start_suppression
    final boolean wifiTripStartSuppression;

    // SP key: drive_detector_stop_if_speed_less_than
    final float stopIfSpeedBelow;

    // SP key: drive_detector_min_distance_from_phantom
    final float minDistanceFromPhantom;

    // SP key: drive_detector_min_time_since_phantom
    final long minTimeSincePhantomMs;

    // SP key: drive_detector_use_phantom_detection
    final boolean usePhantomDetection;

    // SP key: drive_detector_allow_mock_phantoms
    final boolean allowMockPhantoms;

    // SP key: drive_detector_suppress_on_unchanged_wifi
    final boolean suppressOnUnchangedWifi;

    // SP key: drive_detector_suppress_on_wifi_connection
    private final boolean suppressOnWifiConnection;

    // SP key: drive_detector_ignore_walk_speed
    final float ignoreWalkSpeed;
    
    // SP key: drive_detector_wifi_loss_distance
    final float wifiLossDistance;

    /**
     * Copies each argument into the field at the matching position without range checks, so any
     * limits depend on the values passed in. The constructor is public, so a separate
     * configuration can also be built with fixed values instead of going through get.
     */
    public DriveDetectorConfig(
            float drive_detector_s_thr_s,
            float drive_detector_b_s,
            int drive_detector_c_min_in_vehicle,
            float drive_detector_startmonitor_s_thr,
            int drive_detector_startmonitor_timeout_key,
            int drive_detector_startmonitor_gps_intersample_time_ms,
            long drive_detector_startmonitor_gps_checkdur_ms,
            float drive_detector_startmonitor_gpsspd_spd_thr,
            int drive_detector_startmonitor_gpsspd_nonzero_thr,
            float drive_detector_s_thr_e,
            float drive_detector_b_e,
            float drive_detector_w_still_u,
            float drive_detector_z_still,
            float drive_detector_w_still_d,
            float drive_detector_w_on_foot,
            float drive_detector_w_on_bicycle,
            float drive_detector_w_tilting,
            float drive_detector_w_unknown,
            float drive_detector_trafficmonitor_s_thr,
            int drive_detector_trafficmonitor_ramp_thr,
            int drive_detector_trafficmonitor_gps_intersample_time_ms,
            long drive_detector_trafficmonitor_gps_checkdur_ms,
            float drive_detector_trafficmonitor_gpsspd_thr_,
            int drive_detector_trafficmonitor_gpsspd_nonzero_thr,
            long drive_detector_recent_gps_window_ms,
            long drive_detector_periodic_check_ms,
            long drive_detector_assume_still_after_ms,
            long drive_detector_stop_if_no_location_ms_key,
            long drive_detector_in_drive_activity_check_ms_key,
            int drive_detector_stop_if_recent_distance_less_than_x_meters,
            int netloc_override_delay_sec,
            boolean use_netloc_override,
            boolean distance_wifi_trip_start_suppression,
            float drive_detector_stop_if_speed_less_than,
            float drive_detector_min_distance_from_phantom,
            long drive_detector_min_time_since_phantom,
            boolean drive_detector_use_phantom_detection,
            boolean drive_detector_allow_mock_phantoms,
            boolean drive_detector_suppress_on_unchanged_wifi,
            boolean drive_detector_suppress_on_wifi_connection,
            float drive_detector_ignore_walk_speed,
            float drive_detector_wifi_loss_distance) {
        // The detector uses this both as the accumulated start score needed for a drive belief and
        // as the ceiling the score is clamped to. Geofence exits also accept an in vehicle
        // confidence of this value minus 10, for example 50 when the threshold is 60.
        startSpeedThreshold = drive_detector_s_thr_s;
        // Subtracted from each activity's in vehicle confidence before the result is added to the
        // score, so confidences below it lower the score: with 30, a confidence of 80 adds 50 and
        // a confidence of 10 subtracts 20.
        inVehicleConfidenceOffset = drive_detector_b_s;
        // Net count of vehicle activities needed for a drive belief. It is also the ceiling the
        // detector clamps its count to, so with 1 a single non vehicle activity drops the count
        // back to 0.
        minInVehicleCount = drive_detector_c_min_in_vehicle;
        // Score needed for a probable drive belief when the score is still below
        // startSpeedThreshold; for example, with 30 and 60, a score of 45 gives AM.
        probableDriveThreshold = drive_detector_startmonitor_s_thr;
        startMonitorTimeoutMs = drive_detector_startmonitor_timeout_key;
        startMonitorGpsIntervalMs = drive_detector_startmonitor_gps_intersample_time_ms;
        startMonitorGpsCheckDurationMs = drive_detector_startmonitor_gps_checkdur_ms;
        startMonitorGpsSpeedThreshold = drive_detector_startmonitor_gpsspd_spd_thr;
        startMonitorGpsNonzeroCount = drive_detector_startmonitor_gpsspd_nonzero_thr;
        endSpeedThreshold = drive_detector_s_thr_e;
        endBelief = drive_detector_b_e;
        stillWeightUp =  drive_detector_w_still_u;
        stillDurationThreshold = drive_detector_z_still;
        stillWeightDown = drive_detector_w_still_d;
        onFootWeight = drive_detector_w_on_foot;
        onBicycleWeight = drive_detector_w_on_bicycle;
        tiltingWeight = drive_detector_w_tilting;
        unknownWeight = drive_detector_w_unknown;
        trafficSpeedThreshold = drive_detector_trafficmonitor_s_thr;
        trafficRampThreshold = drive_detector_trafficmonitor_ramp_thr;
        trafficGpsIntervalMs = drive_detector_trafficmonitor_gps_intersample_time_ms;
        trafficGpsCheckDurationMs = drive_detector_trafficmonitor_gps_checkdur_ms;
        trafficGpsSpeedThreshold = drive_detector_trafficmonitor_gpsspd_thr_;
        trafficGpsNonzeroCount = drive_detector_trafficmonitor_gpsspd_nonzero_thr;
        recentGpsWindowMs = drive_detector_recent_gps_window_ms;
        periodicCheckMs = drive_detector_periodic_check_ms;
        assumeStillAfterMs = drive_detector_assume_still_after_ms;
        // Sets the phantom duration bound: isPhantomTrip converts it to whole seconds and
        // subtracts 30, so 300000 ms gives 270 s.
        stopIfNoLocationMs = drive_detector_stop_if_no_location_ms_key;
        inDriveActivityCheckMs = drive_detector_in_drive_activity_check_ms_key;
        // The int argument is widened to this float field.
        stopIfRecentDistanceMeters = drive_detector_stop_if_recent_distance_less_than_x_meters;
        netlocOverrideDelaySec = netloc_override_delay_sec;
        useNetlocOverride = use_netloc_override;
        wifiTripStartSuppression = distance_wifi_trip_start_suppression;
        // A stopped trip whose maximum speed is below this value is labelled a phantom; zero or a
        // negative value turns that test off.
        stopIfSpeedBelow = drive_detector_stop_if_speed_less_than;
        minDistanceFromPhantom = drive_detector_min_distance_from_phantom;
        minTimeSincePhantomMs = drive_detector_min_time_since_phantom;
        // When false, getSuppressReason never returns the phantom reason; isPhantomTrip still
        // labels trips and only logs this flag.
        usePhantomDetection = drive_detector_use_phantom_detection;
        allowMockPhantoms = drive_detector_allow_mock_phantoms;
        // When true and the newest stopped trip has WiFi data, a matching BSSID suppresses the
        // start and a different one clears all stored trips.
        suppressOnUnchangedWifi = drive_detector_suppress_on_unchanged_wifi;
        // Private, unlike its neighbours; it is read through getSuppressOnWifiConnection.
        suppressOnWifiConnection = drive_detector_suppress_on_wifi_connection;
        ignoreWalkSpeed = drive_detector_ignore_walk_speed;
        // Distance beyond which a geofence exit while in vehicle, still or tilting yields a
        // probable drive; a negative value disables that rule.
        wifiLossDistance = drive_detector_wifi_loss_distance;
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; later calls return the
     * cached object without reading preferences.
     */
    public static synchronized DriveDetectorConfig get(Context context) {
        if (instance==null) {
            // Each numeric setting is read through Sp with a numeric fallback and a string
            // default. The boolean settings take their defaults from AppConfiguration constants.
            SharedPreferences prefs = Sp.get(context);
            // The argument order must match the constructor's parameter order exactly. Many
            // neighbouring parameters share a type, so a swap would still compile but set the
            // wrong field.
            instance = new DriveDetectorConfig(
                    Sp.getPreferenceAsFloat(prefs, 60.0F, "drive_detector_s_thr_s", "60"),
                    Sp.getPreferenceAsFloat(prefs, 30.0F, "drive_detector_b_s", "30"),
                    Sp.getPreferenceAsPositiveInteger(prefs, 1, "drive_detector_c_min_in_vehicle", "1"),
                    Sp.getPreferenceAsFloat(prefs, 30.0F, "drive_detector_startmonitor_s_thr", "30"),
                    Sp.getPreferenceAsPositiveInteger(prefs, 120000, "drive_detector_startmonitor_timeout_key", "120000"),
                    Sp.getPreferenceAsPositiveInteger(prefs, 1000, "drive_detector_startmonitor_gps_intersample_time", "1000"),
                    Sp.getPreferenceAsLong(prefs, 30000L, "drive_detector_startmonitor_gps_checkdur", "60000"),
                    Sp.getPreferenceAsFloat(prefs, 3.0F, "drive_detector_startmonitor_gpsspd_spd_thr", "3"),
                    Sp.getPreferenceAsPositiveInteger(prefs, 3, "drive_detector_startmonitor_gpsspd_nonzero_thr", "3"),
                    Sp.getPreferenceAsFloat(prefs, 150.0F, "drive_detector_s_thr_e", "150"),
                    Sp.getPreferenceAsFloat(prefs, 90.0F, "drive_detector_b_e", "90"),
                    Sp.getPreferenceAsFloat(prefs, 0.5F, "drive_detector_w_still_u", "0.5"),
                    Sp.getPreferenceAsFloat(prefs, 90.0F, "drive_detector_z_still", "90"),
                    Sp.getPreferenceAsFloat(prefs, -0.1F, "drive_detector_w_still_d", "-0.1"),
                    Sp.getPreferenceAsFloat(prefs, 0.8F, "drive_detector_w_on_foot", "0.8"),
                    Sp.getPreferenceAsFloat(prefs, 0.2F, "drive_detector_w_on_bicycle", "0.2"),
                    Sp.getPreferenceAsFloat(prefs, 0.1F, "drive_detector_w_tilting", "0.1"),
                    Sp.getPreferenceAsFloat(prefs, 0.2F, "drive_detector_w_unknown", "0.2"),
                    Sp.getPreferenceAsFloat(prefs, 50.0F, "drive_detector_trafficmonitor_s_thr", "50"),
                    Sp.getPreferenceAsPositiveInteger(prefs, 65000, "drive_detector_trafficmonitor_ramp_thr", "25000"),
                    Sp.getPreferenceAsPositiveInteger(prefs, 2000, "drive_detector_trafficmonitor_gps_intersample_time", "2000"),
                    Sp.getPreferenceAsLong(prefs, 20000L, "drive_detector_trafficmonitor_gps_checkdur", "20000"),
                    Sp.getPreferenceAsFloat(prefs, 2.0F, "drive_detector_trafficmonitor_gpsspd_thr", "2"),
                    Sp.getPreferenceAsPositiveInteger(prefs, 3, "drive_detector_trafficmonitor_gpsspd_nonzero_thr", "3"),
                    Sp.getPreferenceAsLong(prefs, 300000L, "drive_detector_recent_gps_window_ms", "300000"),
                    Sp.getPreferenceAsLong(prefs, 300000L, "drive_detector_periodic_check_ms", "300000"),
                    Sp.getPreferenceAsLong(prefs, 299000L, "drive_detector_assume_still_after_ms", "299000"),
                    Sp.getPreferenceAsLong(prefs, 300000L, "drive_detector_stop_if_no_location_ms_key", "300000"),
                    Sp.getPreferenceAsLong(prefs, 180000L, "drive_detector_in_drive_activity_check_ms_key", "180000"),
                    Sp.getPreferenceAsPositiveInteger(prefs, 50, "drive_detector_stop_if_recent_distance_less_than_x_meters", "50"),
                    Sp.getPreferenceAsPositiveInteger(prefs, 120, "netloc_override_delay_sec", "120"),
                    Sp.getBooleanPreference(prefs, "use_netloc_override", AppConfiguration.PREF_DRIVE_DETECTOR_USE_NETLOC_OVERRIDE_GOOGLE_PLAY_DEFAULT),
                    Sp.getBooleanPreference(prefs, "distance_wifi_trip_start_suppression", AppConfiguration.PREF_DRIVE_DETECTOR_TRIP_START_SUPPRESSION_DEFAULT),
                    Sp.getPreferenceAsFloat(prefs, 1.0F, "drive_detector_stop_if_speed_less_than", "1"),
                    Sp.getPreferenceAsFloat(prefs, 100.0F, "drive_detector_min_distance_from_phantom", "100"),
                    Sp.getPreferenceAsLong(prefs, 1800000L, "drive_detector_min_time_since_phantom", "1800000"),
                    Sp.getBooleanPreference(prefs, "drive_detector_use_phantom_detection", AppConfiguration.PREF_DRIVE_DETECTOR_USE_PHANTOM_DETECTION_DEFAULT),
                    Sp.getBooleanPreference(prefs, "drive_detector_allow_mock_phantoms", AppConfiguration.PREF_DRIVE_DETECTOR_ALLOW_MOCK_PHANTOMS_DEFAULT),
                    Sp.getBooleanPreference(prefs, "drive_detector_suppress_on_unchanged_wifi", AppConfiguration.PREF_DRIVE_DETECTOR_SUPPRESS_ON_UNCHANGED_WIFI_DEFAULT),
                    Sp.getBooleanPreference(prefs, "drive_detector_suppress_on_wifi_connection", AppConfiguration.PREF_DRIVE_DETECTOR_SUPPRESS_ON_WIFI_CONNECTION_DEFAULT),
                    Sp.getPreferenceAsFloat(prefs, 11.0F, "drive_detector_ignore_walk_speed", "11"),
                    Sp.getPreferenceAsFloat(prefs, 250.0F, "drive_detector_wifi_loss_distance", "250")
            );
        }
        return instance;
    }

    /** whether trip starts are suppressed while connected to WiFi */
    public boolean getSuppressOnWifiConnection() {
        // Returns the value captured at construction. It enables the WiFi connection check at the
        // start of getSuppressReason.
        return suppressOnWifiConnection;
    }
}
