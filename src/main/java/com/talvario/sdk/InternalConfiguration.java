/*
 * Reads the SDK's tunable settings from two SharedPreferences stores and hands each one to callers
 * as a typed value, falling back to a default when a key is unset. One shared instance is created
 * lazily by get(Context); get() returns that same instance and throws until get(Context) has run
 * once. No getter caches anything: each preference-backed getter reads its store on every call, so
 * a changed preference shows up on the next call. All values except component names come from the
 * main store. A few getters also reshape the raw value: they turn seconds into milliseconds, raise
 * short tick intervals to 30 seconds, turn negative intervals into zero, or map stored names to
 * enums with a fallback.
 */
package com.talvario.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.talvario.sdk.clog.LogFormat;
import com.talvario.sdk.internal.types.CrashDetectorAppNotificationPolicy;
import com.talvario.sdk.internal.types.CrashDetectorSimultaneousCrashesPolicy;
import com.talvario.sdk.util.Sp;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class InternalConfiguration {

    /**
     * Shared instance behind both get methods; it is written only inside the synchronized
     * get(Context), so two threads starting at once cannot create two instances.
     */
    private static InternalConfiguration instance;

    /**
     * Main settings store; every getter except getComponentName reads from it.
     */
    private final SharedPreferences prefs;
    /**
     * Second store, read only by getComponentName to look up the stored class and package names of
     * components.
     */
    private final SharedPreferences persistedPrefs;

    /**
     * The constructor is public, so code that builds its own instance with other stores bypasses
     * the shared one and is not seen by get().
     */
    public InternalConfiguration(SharedPreferences prefs, SharedPreferences persistedPrefs) {
        this.prefs = prefs;
        this.persistedPrefs = persistedPrefs;
    }

    /**
     * The first call decides which stores are used: a Context passed on any later call is ignored
     * once the instance exists.
     */
    public static synchronized InternalConfiguration get(Context context) {
        if (instance == null) {
            instance = new InternalConfiguration(Sp.get(context), Sp.getPersisted(context));
        }
        return instance;
    }

    /**
     * For callers with no Context at hand; it only works after some earlier get(Context) call in
     * the same process.
     */
    public static synchronized InternalConfiguration get() {
        if (instance == null) {
            throw new IllegalArgumentException("Must use get(Context) at least once before using this method.");
        }
        return instance;
    }

    public boolean isFailFastEnabled() {
        return prefs.getBoolean("enable_fail_fast", AppConfiguration.PREF_ENABLE_FAIL_FAST_DEFAULT);
    }

    public boolean isNetworkEnvLoggingEnabled() {
        return prefs.getBoolean("enable_network_env_logging", AppConfiguration.PREF_ENABLE_NETWORK_ENV_LOGGING_DEFAULT);
    }


    public boolean isPhoneImpactServerNotificationEnabled() {
        return Sp.getBooleanPreference(prefs, "phone_impact_server_notification_enabled", AppConfiguration.PREF_PHONE_IMPACT_SERVER_NOTIFICATION_ENABLED_DEFAULT);
    }

    public boolean isStillnessDetectorEnabled() {
        // API level 26 and above always yields false whatever is stored; because &&
        // short-circuits, the preference is only read on older devices.
        return Build.VERSION.SDK_INT < 26 && prefs.getBoolean("enable_stillness_detector", AppConfiguration.PREF_ENABLE_STILLNESS_DETECTOR_DEFAULT);
    }

    /** Whether a BACKGROUND_RESTRICTED non-start reason is left out of the tag scan decisions. */
    public boolean isBackgroundRestrictionFilterEnabled() {
        // Unlike most flags here, the fallback is a literal false rather than an AppConfiguration
        // constant.
        return prefs.getBoolean("enable_background_restriction_filter", false);
    }

    public boolean isTagMuleBackgroundRestricted() {
        return prefs.getBoolean("enable_tag_mule_background_restricted", AppConfiguration.PREF_ENABLE_TAG_MULE_BACKGROUND_RESTRICTED_DEFAULT);
    }

    public boolean isTagMuleModeEnabled() {
        return prefs.getBoolean("feature_flag_RET-198_enable_tag_mule", AppConfiguration.PREF_ENABLE_TAG_MULE_MODE_DEFAULT);
    }

    /**
     * Looks up two persisted keys built from prefName, for example "FOO" becomes "FOO_CLASS" and
     * "FOO_PACKAGE", and needs both to be present.
     */
    public android.content.ComponentName getComponentName(String prefName) {
        String className = persistedPrefs.getString(prefName + "_CLASS", null);
        String packageName = persistedPrefs.getString(prefName + "_PACKAGE", null);
        if (className != null && packageName != null) {
            return new android.content.ComponentName(packageName, className);
        }
        // When either key is missing the result is null; only TRIP_RECORDING_SERVICE logs an error
        // first, and every other name returns null silently.
        if ("TRIP_RECORDING_SERVICE".equals(prefName)) {
            CLog.e("InternalConfiguration", "getComponentName " + prefName + " returning null. " + packageName + "/" + className);
        }
        return null;
    }

    public boolean areAutomaticLocationUpdatesEnabled() {
        // Derived from the post period rather than stored as its own flag: only a period above
        // zero counts as enabled, so 0 or the -1 default turns updates off.
        return getAutomaticLocationPostDelayPeriod() > 0;
    }

    public int getBtScanBgServiceMaxApiLevel() {
        return Sp.getPreferenceAsPositiveInteger(prefs, 23, "bt_scan_bg_service_max_api_level", "23");
    }

    /**
     * Get the number of milliseconds between sending push drive start ticks to the server.
     */
    public long getPushDriveStartTickFrequencyMillis() {
        // Raw value is in seconds, not milliseconds.
        long seconds = Sp.getPreferenceAsLong(prefs, 30, "push_drive_start_tick_frequency_seconds", "30");
        // Any positive value under 30 is raised to 30, so 10 becomes 30000 ms. Zero and negative
        // values are not clamped, so 0 gives 0 and -5 gives -5000.
        if(seconds>0 && seconds < 30) {
            seconds = 30;
        }
        // Converts seconds to milliseconds, so 45 gives 45000.
        long millis = seconds*1000;
        return millis;
    }

    public String getFilterEngineConfigJson() {
        // Returned as raw text; no JSON parsing happens here.
        return prefs.getString("filterengine_config_json", "");
    }

    public long getDriveDetectorStartMonitorGpsCheckDurationMs() {
        return Sp.getPreferenceAsLong(prefs, 60000, "drive_detector_startmonitor_gps_checkdur", "60000");
    }

    public long getMaxDelayBetweenFailedTagConnectionsMs() {
        return Sp.getPreferenceAsLong(prefs, 10000L, "max_delay_between_failed_tag_connections_ms", "10000");
    }

    public long getMaxSecondsNetworkCanBeBlocked() {
        return Sp.getPreferenceAsLong(prefs, 120L, "max_seconds_network_can_be_blocked", "120");
    }

    /**
     * Get the interval in millis between automatic location posts.
     */
    public long getAutomaticLocationPostDelayPeriod() {
        // Drives areAutomaticLocationUpdatesEnabled, where any value of zero or below means
        // disabled.
        return Sp.getPreferenceAsLong(prefs, -1, "automatic_location_post_period_ms", "-1");
    }

    public String getAwsToken() {
        return prefs.getString("aws_token", "prod");
    }

    public CrashDetectorAppNotificationPolicy getCrashDetectorClientNotificationPolicy() {
        try {
            // valueOf needs the stored text to match a constant name exactly, case included; a
            // misspelled or unknown name lands in the catch below.
            return CrashDetectorAppNotificationPolicy.valueOf(prefs.getString("crash_detector_app_notification_policy",
                            "backend_verified_only"));
        } catch (IllegalArgumentException e) {
            // A bad stored value falls back to the same policy as the default, rather than failing
            // the caller.
            return CrashDetectorAppNotificationPolicy.backend_verified_only;
        }
    }

    public CrashDetectorSimultaneousCrashesPolicy getCrashDetectorSimultaneousCrashesPolicy() {
        try {
            // Same pattern as the notification policy: the exact constant name is required, and
            // any unknown value falls back to suppress_phone_impacts.
            return CrashDetectorSimultaneousCrashesPolicy.valueOf(prefs.getString("phone_impact_behavior_in_tag_mode", "suppress_phone_impacts"));
        } catch (IllegalArgumentException e) {
            return CrashDetectorSimultaneousCrashesPolicy.suppress_phone_impacts;
        }
    }

    public int getGpsFailureCoveragePct() {
        return Sp.getPreferenceAsPositiveInteger(prefs, 50, "gps_failure_coverage_pct", "50");
    }

    /**
     * The minimum length of a trip, in seconds, used for GPS failure handling.
     */
    public int getGpsFailureMinTripDurationSec() {
        return Sp.getPreferenceAsPositiveInteger(prefs, 240, "gps_failure_min_trip_duration_sec", "240");
    }

    public long getImpactAlertLifespan() {
        // Fixed at five minutes, which is 300000 ms; no preference is read.
        return TimeUnit.MINUTES.toMillis(5);
    }

    public int getImpactTimerExtensionSeconds() {
        return Sp.getPreferenceAsPositiveInteger(prefs, 120, "impact_timer_extension_seconds", "120");
    }

    public long getMaxAppForegroundElapsed() {
        // 86400000 ms is 24 hours.
        return Sp.getPreferenceAsLong(prefs, 86400000L, "max_app_foreground_elapsed", "86400000");
    }

    public int getMaxRetainedDeviceEvents() {
        return Sp.getPreferenceAsInteger(prefs, 1000, "max_retained_device_events", "1000");
    }

    public long getMaxTickUploadFileSize() {
        return Sp.getPreferenceAsLong(prefs, 0x10000,
                "json_stream_max_file_size", "4194304");
    }

    public int getPhoneImpactBufferHistorySeconds() {
        return Sp.getPreferenceAsPositiveInteger(prefs, Integer.parseInt("35"),
                "phone_impact_buffer_history_seconds",
                "35");
    }

    public int getPhoneImpactDurationSeconds() {
        return Sp.getPreferenceAsPositiveInteger(prefs, Integer.parseInt("180"),
                "phone_impact_duration_seconds",
                "180");
    }

    public LogFormat getRequestedDeviceLogFormat() {
        String deviceLogFormatName = prefs.getString("device_log_format", "raw");
        try {
            // Upper-cases with Locale.US so that "raw" maps to RAW on every device locale; with a
            // locale-dependent upper-case, languages such as Turkish could turn a lowercase i into
            // a different letter and break the lookup.
            return LogFormat.valueOf(deviceLogFormatName.toUpperCase(Locale.US));
        } catch (Exception e) {
            CLog.e("InternalConfiguration", "Failed to parse device_log_format");
            return LogFormat.RAW;
        }
    }

    /**
     * @return the Tag activation scanning timeout in seconds.
     */
    public long getTagActivationScanningTimeoutSec() {
        return Sp.getPreferenceAsLong(prefs, 8, "tag_activation_scanning_timeout_seconds", "8");
    }

    public int getTagBlacklistTimeGeneralFailureSeconds() {
        return Sp.getPreferenceAsPositiveInteger(prefs, 0, "tag_black_list_time_for_general_failure_seconds", "60");
    }

    public int getTagBlacklistTimeServerRejectionSeconds() {
        return Sp.getPreferenceAsPositiveInteger(prefs, 0, "tag_black_list_time_for_server_rejection_seconds", "300");
    }

    public long getTagConnectionDelayLowBatteryOrNoLocation() {
        return Sp.getPreferenceAsLong(prefs, 0L, "tag_conn_delay_no_location_or_low_battery_millis", "0");
    }

    public long getTagConnectionDelayNotOnPolicy() {
        return Sp.getPreferenceAsLong(prefs, 0L, "tag_conn_delay_not_on_policy_millis", "0");
    }

    public long getTagConnectionDelayPrimaryDriver() {
        return Sp.getPreferenceAsLong(prefs, 0L, "tag_conn_delay_primary_driver_millis", "0");
    }

    public long getTagConnectionDelayResetMillis() {
        return Sp.getPreferenceAsLong(prefs, 120000L, "tag_conn_delay_reset_millis", "120000");
    }

    public long getTagConnectionDelaySecondaryDriver() {
        return Sp.getPreferenceAsLong(prefs, 0L, "tag_conn_delay_secondary_driver_millis", "0");
    }

    public int getTagImpactBufferHistorySeconds() {
        return Sp.getPreferenceAsPositiveInteger(prefs, Integer.parseInt("35"),
                "tag_impact_buffer_history_seconds",
                "35");
    }

    public long getTagKeepAlivePeriod() {
        return Sp.getPreferenceAsLong(prefs, 60000L, "tag_keep_alive_period", "60000");
    }

    public long getMemoryUsageLogIntervalMillis() {
        // Raw value is in seconds despite the method name.
        long ret = Sp.getPreferenceAsLong(prefs, 0L, "memory_usage_log_interval_sec", "0");
        // Negative values become 0 before conversion, so -3 gives 0 while 15 gives 15000.
        if(ret<0) {
            ret = 0;
        }
        ret = ret*1000;
        return ret;
    }

    public int getMinFailureCountToBlockNetwork() {
        return Sp.getPreferenceAsInteger(prefs, 10, "min_failure_count_to_block_network", "10");
    }

    public boolean isBtAutoEnabled() {
        return prefs.getBoolean("enable_bt_auto", AppConfiguration.PREF_ENABLE_BT_AUTO_MODE_DEFAULT);
    }

    public boolean isDataCollectionOneCmt() {
        return Sp.getBooleanPreference(prefs, "data_collection_1sdk", AppConfiguration.PREF_DATA_COLLECTION_1SDK_DEFAULT);
    }

    public boolean isDeleteTripAfterUpload() {
        return prefs.getBoolean("set_trips_to_delete_after_upload", AppConfiguration.PREF_IS_DELETE_TRIP_AFTER_UPLOAD_DEFAULT);
    }

    public boolean isDockedAutoEnabled() {
        return prefs.getBoolean("enable_docked_auto", AppConfiguration.PREF_ENABLE_DOCKED_AUTO_MODE_DEFAULT);
    }

    public boolean isFilterEngineClockJumpControlEnabled() {
        return Sp.getBooleanPreference(prefs, "filterengine_clock_jump_control_enabled",
                AppConfiguration.PREF_FILTERENGINE_CLOCK_JUMP_CONTROL_ENABLED_DEFAULT);
    }

    public boolean isFullHttpBodyLoggingEnabled() {
        return prefs.getBoolean("log_full_http_request_and_response_body", AppConfiguration.PREF_LOG_FULL_HTTP_REQUEST_RESPONSE_BODY_DEFAULT);
    }

    public boolean isFullHttpHeaderLoggingEnabled() {
        return prefs.getBoolean("log_full_http_request_headers", AppConfiguration.PREF_LOG_FULL_HTTP_REQUEST_HEADERS_DEFAULT);
    }

    public boolean isIgnoringLateGattDisconnect() {
        return prefs.getBoolean("ignore_late_gatt_disconnect", AppConfiguration.PREF_IGNORE_LATE_GATT_DISCONNECT_DEFAULT);
    }

    public boolean isImpactAlertEnabled() {
        return prefs.getBoolean("enable_impact_alert", AppConfiguration.PREF_ENABLE_IMPACT_ALERT_DEFAULT);
    }

    public boolean isImpactAlertReportTicksMode() {
        return Sp.getBooleanPreference(prefs, "use_filterengine_impact_data",
                AppConfiguration.PREF_USE_FILTERENGINE_IMPACT_DATA_DEFAULT);
    }

    public boolean isJavaSideSensorCollectionEnabled() {
        return Sp.getBooleanPreference(prefs, "exp_java_sensor_collection",
                AppConfiguration.PREF_EXP_JAVA_SENSOR_COLLECTION_DEFAULT);
    }

    /**
     * Check if raw location logging is enabled.
     *
     * @return true if location logging is enabled
     */
    public boolean isLocationLoggingEnabled() {
        return Sp.getBooleanPreference(prefs, "enable_location_logging", AppConfiguration.PREF_ENABLE_LOCATION_LOGGING_DEFAULT);
    }

    public boolean isPhoneOnlyLiveTrackingEnabled() {
        return prefs.getBoolean("enable_phone_only_tracking", AppConfiguration.PREF_ENABLE_PHONE_ONLY_LIVE_TRACKING_DEFAULT);
    }

    /**
     * Check if phone telematics logging is enabled.
     */
    public boolean isPhoneTelematicsLoggingEnabled() {
        return Sp.getBooleanPreference(prefs, "enable_phone_telematics_logging", AppConfiguration.PREF_ENABLE_PHONE_TELEMATICS_LOGGING_DEFAULT);
    }

    public boolean isS3DownloadEnabled() {
        return prefs.getBoolean("s3_download_trip_results", AppConfiguration.PREF_ENABLE_S3_DOWNLOAD_RESULT_DEFAULT);
    }

    public boolean isStoringLocationLocallyEnabled() {
        return prefs.getBoolean("store_location_locally", AppConfiguration.PREF_STORE_LOCATION_LOCALLY_ENABLED_DEFAULT);
    }

    public boolean isTagLiveTrackingEnabled() {
        return prefs.getBoolean("enable_post_tag_location", AppConfiguration.PREF_ENABLE_POST_TAG_LOCATION_DEFAULT);
    }

    /**
     * Check if wifi event logging is enabled.
     *
     * @return true if wifi logging is enabled
     */
    public boolean isWiFiLoggingEnabled() {
        return Sp.getBooleanPreference(prefs, "enable_wifi_logging", AppConfiguration.PREF_ENABLE_WIFI_LOGGING_DEFAULT);
    }

    /**
     * Get the Tag mule ignore reconnect millis preference value.
     *
     * @return the tag mule ignore reconnect millis preference value
     */
    public long getTagMuleIgnoreReconnectMillis() {
        // Stored in seconds and multiplied here, so the default 3600 gives 3600000 ms, which is
        // one hour.
        return Sp.getPreferenceAsLong(
                prefs,
                3600L,
                "tag_mule_ignore_reconnect_seconds",
                "3600") * 1000;
    }

    /**
     * Get the Tag mule max bytes per day preference value.
     *
     * @return the tag mule max bytes per day preference value
     */
    public long getTagMuleMaxBytesPerDay() {
        // 2097152 bytes is 2 × 1024 × 1024.
        return Sp.getPreferenceAsLong(
                prefs,
                2097152L,
                "tag_mule_max_bytes_per_day",
                "2097152");
    }

    public long getPassiveBurstDurationMs() {
        // The numeric default is written with TimeUnit: two minutes is 120000 ms, the same as the
        // string default.
        return Sp.getPreferenceAsLong(prefs, TimeUnit.MINUTES.toMillis(2), "passive_burst_duration_ms", "120000");
    }

    public long getPassiveBurstMinIntervalMs() {
        // Sixty minutes is 3600000 ms, matching the string default.
        return Sp.getPreferenceAsLong(prefs, TimeUnit.MINUTES.toMillis(60), "passive_burst_min_interval_ms", "3600000");
    }

    public float getFilterEngineRawModeTripPercentage() {
        return Sp.getPreferenceAsFloat(prefs, 0, "filterengine_raw_mode_trip_percentage", "0");
    }

    public int getIsRestartableMaxMinutes() {
        return Sp.getPreferenceAsPositiveInteger(prefs, 10, "is_restartable_max_minutes",
                "10");
    }

    public String getSensorFlowConfigJson() {
        return prefs.getString("sensorflow_config_json", "");
    }

    public long getTagMuleConnDelayMillis() {
        return Sp.getPreferenceAsLong(prefs, 0L,
                "tag_mule_conn_delay_millis", "0");
    }

    /**
     * Get the number of milliseconds between sending push drive tag status ticks to the server.
     */
    public long getPushDriveTagStatusTickFrequencyMillis() {
        // Same handling as getPushDriveStartTickFrequencyMillis: a positive value under 30 becomes
        // 30, zero and negatives pass through, and the result is multiplied by 1000.
        long seconds = Sp.getPreferenceAsLong(prefs, 30, "push_drive_tag_status_tick_frequency_seconds", "30");
        if(seconds>0 && seconds < 30) {
            seconds = 30;
        }
        long millis = seconds*1000;
        return millis;
    }

    public long getToggleBluetoothOnScanFailedIntervalMs() {
        return Sp.getPreferenceAsLong(prefs, -1, "toggle_bluetooth_on_scan_failed_interval_ms", "-1");
    }

    public boolean isAggressiveTagScanRestartsEnabled() {
        return prefs.getBoolean("enable_aggressive_tag_scan_restarts", AppConfiguration.PREF_ENABLE_AGGRESSIVE_TAG_SCAN_RESTARTS_DEFAULT);
    }

    public boolean isBluetoothDevicesLoggingEnabled() {
        return prefs.getBoolean("enable_bluetooth_devices_logging", AppConfiguration.PREF_ENABLE_BT_CONNECTED_DEVICE_LOGGING_NAME_DEFAULT);
    }

    public boolean isBluetoothForceOnEnabled() {
        return prefs.getBoolean("toggle_bluetooth_force_on", AppConfiguration.PREF_TOGGLE_BLUETOOTH_FORCE_ON_DEFAULT);
    }

    public boolean isBt8ScanOnlyEnabled() {
        return prefs.getBoolean("enable_bt8_scan_only", AppConfiguration.PREF_ENABLE_BT8_SCAN_ONLY_DEFAULT);
    }

    public boolean isPersistentTagScanningEnabled() {
        return prefs.getBoolean("persistent_tag_scanning_enabled", AppConfiguration.PREF_IS_PERSISTENT_TAG_SCANNING_ENABLED_DEFAULT);
    }

    public int getAudioStateLoggingLevel() {
        return Sp.getPreferenceAsInteger(prefs, 1,
                "audio_state_logging_level", "1");
    }

    public boolean isCompanionDeviceManagerEnabled() {
        // Literal fallback of false; no AppConfiguration constant is used here.
        return prefs.getBoolean("companion_device_manager_enabled", false);
    }

    public boolean isDeduplicateFusedLocationEnabled() {
        return prefs.getBoolean("enable_deduplicate_fused_location", AppConfiguration.PREF_IS_DEDUPLICATE_FUSED_LOCATION_ENABLED_DEFAULT);
    }

    public long getMaxCloseDelayMs() {
        return Sp.getPreferenceAsLong(prefs, 10000L, "tag_max_close_delay_ms", "10000");
    }

    public boolean isBackgroundRestrictionIgnored() {
        return prefs.getBoolean("ignore_background_restriction", false);
    }

    public boolean isCompanionDeviceDelayEnabled() {
        // One of the few flags here whose fallback is a literal true.
        return prefs.getBoolean("enable_companion_device_delay", true);
    }
}
