/*
 * Defines the heartbeat payload serialized by Gson: a flat snapshot of app, SDK, device, power and
 * permission state, plus two nested objects for on-phone features and additional info. Each
 * property is bound to a JSON key through @SerializedName using constants from a companion object,
 * and both nested classes follow the same pattern with their own constants. All three classes
 * write equals, hashCode and toString by hand over every property, so equality is structural and
 * includes the id that serialization leaves out. Most flags are plain Ints rather than Booleans.
 * The nested classes also offer no-argument constructors that fill their fields with -1, empty
 * strings or an empty map.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import com.google.gson.annotations.SerializedName
import kotlin.jvm.Transient

/**
 * The primary constructor takes every field as a val, so a heartbeat cannot change once built.
 * Nullable types are used only for the three push-notification fields, and Gson with default
 * settings omits null fields from its output. id is marked kotlin.jvm.Transient, which makes its
 * backing field transient, so Gson's default exclusion skips it when writing and when reading.
 */
class HeartbeatData(
    @SerializedName(FIELD_APP_VERSION)
    val appVersion: String,
    @SerializedName(FIELD_BACKGROUND_REFRESH)
    val backgroundRefresh: Int,
    @SerializedName(FIELD_BATTERY_LEVEL)
    val batteryLevel: Float,
    @SerializedName(FIELD_HEARTBEAT_REASON)
    val heartbeatReason: String,
    @SerializedName(FIELD_IS_POWERED)
    val isPowered: Int,
    @SerializedName(FIELD_LOW_POWER_MODE)
    val lowPowerMode: Int,
    @SerializedName(FIELD_PERMISSION_APP_USAGE)
    val permissionAppUsage: Int,
    @SerializedName(FIELD_PERMISSION_ACTIVITY)
    val permissionActivity: Int,
    @SerializedName(FIELD_PERMISSION_BLUETOOTH)
    val permissionBluetooth: Int,
    @SerializedName(FIELD_PERMISSION_GPS)
    val permissionGps: Int,
    @SerializedName(FIELD_PERMISSION_NOTIFY)
    val permissionNotify: Int,
    @SerializedName(FIELD_PERMISSION_PHONE)
    val permissionPhone: Int,
    @SerializedName(FIELD_PERMISSION_SMS)
    val permissionSms: Int,
    @SerializedName(FIELD_PERMISSION_WIFI)
    val permissionWifi: Int,
    @SerializedName(FIELD_PUSH_ENABLED)
    val pushEnabled: Int,
    @SerializedName(FIELD_SDK_VERSION)
    val sdkVersion: String,
    @SerializedName(FIELD_TIME_UNIX_EPOCH)
    val timestamp: Long,
    @SerializedName(FIELD_TIME_ZONE)
    val timeZone: Int,
    @SerializedName(FIELD_TRACKING_STATE)
    val trackingState: String,
    @SerializedName(FIELD_SDK_CONFIG_ID)
    val version: String,
    @SerializedName(FIELD_ON_PHONE_FEATURES)
    val onPhoneFeatures: HeartbeatOnPhoneFeatures,
    @SerializedName(FIELD_PUSH_NOTIFICATION_ID)
    val pushNotificationId: String?,
    @SerializedName(FIELD_PUSH_NOTIFICATION_NAME)
    val pushNotificationName: String?,
    @SerializedName(FIELD_PUSH_NOTIFICATION_CONFIG_ID)
    val pushNotificationConfigId: String?,
    @SerializedName(FIELD_OS_VERSION)
    val osVersion: String,
    @SerializedName(FIELD_DEVICE_MODEL)
    val deviceModel: String,
    @SerializedName(FIELD_DEVICE_TYPE)
    val deviceType: String,
    @SerializedName(FIELD_ADDITIONAL_INFO)
    val additionalInfo: HeartbeatAdditionalInfo,
    @Transient val id: Long,
) : BaseData() {
    // Keys must be compile-time constants because annotation arguments require them. Changing a
    // value here changes the JSON key but not the Kotlin property name. For example, the property
    // version is written under tracking_config_version.
    companion object {
        const val FIELD_APP_VERSION = "app_version"
        const val FIELD_BACKGROUND_REFRESH = "bar"
        const val FIELD_BATTERY_LEVEL = "battery_level"
        const val FIELD_HEARTBEAT_REASON = "reason"
        const val FIELD_IS_POWERED = "powered"
        const val FIELD_LOW_POWER_MODE = "low_power_mode"
        const val FIELD_ON_PHONE_FEATURES = "on_phone_features"
        const val FIELD_PERMISSION_APP_USAGE = "app_usage_perm"
        const val FIELD_PERMISSION_ACTIVITY = "activity_perm"
        const val FIELD_PERMISSION_BLUETOOTH = "bluetooth_perm"
        const val FIELD_PERMISSION_GPS = "gps_loc"
        const val FIELD_PERMISSION_NOTIFY = "user_notify"
        const val FIELD_PERMISSION_PHONE = "phone_call_perm"
        const val FIELD_PERMISSION_SMS = "sms_perm"
        const val FIELD_PERMISSION_WIFI = "wifi_loc"
        const val FIELD_PUSH_ENABLED = "push_enabled"
        const val FIELD_SDK_VERSION = "sdk_version"
        const val FIELD_TIME_UNIX_EPOCH = "time_unix_epoch"
        const val FIELD_TIME_ZONE = "time_zone"
        const val FIELD_TRACKING_STATE = "tracking_state"
        const val FIELD_SDK_CONFIG_ID = "tracking_config_version"
        const val FIELD_PUSH_NOTIFICATION_ID = "push_id"
        const val FIELD_PUSH_NOTIFICATION_NAME = "push_name"
        const val FIELD_PUSH_NOTIFICATION_CONFIG_ID = "push_notification_config_id"
        const val FIELD_OS_VERSION = "os_version"
        const val FIELD_DEVICE_MODEL = "device_model"
        const val FIELD_DEVICE_TYPE = "device_type"
        const val FIELD_ADDITIONAL_INFO = "additional_info"
    }

    // Compares every property in declaration order and returns false at the first difference.
    // Nested objects and nullable strings rely on their own equals, and id is included, so two
    // heartbeats with identical JSON output but different ids are not equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is HeartbeatData) {
            return false
        }

        if (appVersion != other.appVersion) {
            return false
        }

        if (backgroundRefresh != other.backgroundRefresh) {
            return false
        }

        // Float.compareTo is used instead of ==, so NaN equals NaN and 0.0f differs from -0.0f.
        // This matches Float.hashCode below. With IEEE ==, two heartbeats that both carry a NaN
        // battery level would compare unequal while hashing alike.
        if (batteryLevel.compareTo(other.batteryLevel) != 0) {
            return false
        }

        if (heartbeatReason != other.heartbeatReason) {
            return false
        }

        if (isPowered != other.isPowered) {
            return false
        }

        if (lowPowerMode != other.lowPowerMode) {
            return false
        }

        if (permissionAppUsage != other.permissionAppUsage) {
            return false
        }

        if (permissionActivity != other.permissionActivity) {
            return false
        }

        if (permissionBluetooth != other.permissionBluetooth) {
            return false
        }

        if (permissionGps != other.permissionGps) {
            return false
        }

        if (permissionNotify != other.permissionNotify) {
            return false
        }

        if (permissionPhone != other.permissionPhone) {
            return false
        }

        if (permissionSms != other.permissionSms) {
            return false
        }

        if (permissionWifi != other.permissionWifi) {
            return false
        }

        if (pushEnabled != other.pushEnabled) {
            return false
        }

        if (sdkVersion != other.sdkVersion) {
            return false
        }

        if (timestamp != other.timestamp) {
            return false
        }

        if (timeZone != other.timeZone) {
            return false
        }

        if (trackingState != other.trackingState) {
            return false
        }

        if (version != other.version) {
            return false
        }

        // Delegates to HeartbeatOnPhoneFeatures.equals, which compares its four flags by value
        // rather than by reference.
        if (onPhoneFeatures != other.onPhoneFeatures) {
            return false
        }

        // Kotlin's == on nullable strings is null-safe: two nulls are equal, and null never equals
        // a non-null id.
        if (pushNotificationId != other.pushNotificationId) {
            return false
        }

        if (pushNotificationName != other.pushNotificationName) {
            return false
        }

        if (pushNotificationConfigId != other.pushNotificationConfigId) {
            return false
        }

        if (osVersion != other.osVersion) {
            return false
        }

        if (deviceModel != other.deviceModel) {
            return false
        }

        if (deviceType != other.deviceType) {
            return false
        }

        if (additionalInfo != other.additionalInfo) {
            return false
        }

        // id takes part in equality even though Gson skips it. Equal serialized output therefore
        // does not imply equal objects.
        if (id != other.id) {
            return false
        }

        return true
    }

    // Folds each field into a base-31 polynomial in the same order as equals, so equal objects
    // always hash alike. Int fields are added directly, and Int arithmetic wraps silently on
    // overflow.
    override fun hashCode(): Int {
        var result = appVersion.hashCode()
        result = 31 * result + backgroundRefresh
        // Float.hashCode is derived from the float's bit pattern, which agrees with the compareTo
        // check in equals for NaN and signed zero.
        result = 31 * result + batteryLevel.hashCode()
        result = 31 * result + heartbeatReason.hashCode()
        result = 31 * result + isPowered
        result = 31 * result + lowPowerMode
        result = 31 * result + permissionAppUsage
        result = 31 * result + permissionActivity
        result = 31 * result + permissionBluetooth
        result = 31 * result + permissionGps
        result = 31 * result + permissionNotify
        result = 31 * result + permissionPhone
        result = 31 * result + permissionSms
        result = 31 * result + permissionWifi
        result = 31 * result + pushEnabled
        result = 31 * result + sdkVersion.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + timeZone
        result = 31 * result + trackingState.hashCode()
        result = 31 * result + version.hashCode()
        result = 31 * result + onPhoneFeatures.hashCode()
        // A null push field contributes 0, so null and a string whose hash is 0 can collide;
        // equals still tells them apart.
        result = 31 * result + (pushNotificationId?.hashCode() ?: 0)
        result = 31 * result + (pushNotificationName?.hashCode() ?: 0)
        result = 31 * result + (pushNotificationConfigId?.hashCode() ?: 0)
        result = 31 * result + osVersion.hashCode()
        result = 31 * result + deviceModel.hashCode()
        result = 31 * result + deviceType.hashCode()
        result = 31 * result + additionalInfo.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }

    // Prints every property as name=value pairs, including the transient id. The nested objects
    // render through their own toString, so the result shows the whole payload in one line with
    // values as they are.
    override fun toString(): String {
        return buildString {
            append("HeartbeatData")
            append("(")
            append("appVersion=$appVersion, ")
            append("backgroundRefresh=$backgroundRefresh, ")
            append("batteryLevel=$batteryLevel, ")
            append("heartbeatReason=$heartbeatReason, ")
            append("isPowered=$isPowered, ")
            append("lowPowerMode=$lowPowerMode, ")
            append("permissionAppUsage=$permissionAppUsage, ")
            append("permissionActivity=$permissionActivity, ")
            append("permissionBluetooth=$permissionBluetooth, ")
            append("permissionGps=$permissionGps, ")
            append("permissionNotify=$permissionNotify, ")
            append("permissionPhone=$permissionPhone, ")
            append("permissionSms=$permissionSms, ")
            append("permissionWifi=$permissionWifi, ")
            append("pushEnabled=$pushEnabled, ")
            append("sdkVersion=$sdkVersion, ")
            append("timestamp=$timestamp, ")
            append("timeZone=$timeZone, ")
            append("trackingState=$trackingState, ")
            append("version=$version, ")
            append("onPhoneFeatures=$onPhoneFeatures, ")
            append("pushNotificationId=$pushNotificationId, ")
            append("pushNotificationName=$pushNotificationName, ")
            append("pushNotificationConfigId=$pushNotificationConfigId, ")
            append("osVersion=$osVersion, ")
            append("deviceModel=$deviceModel, ")
            append("deviceType=$deviceType, ")
            append("additionalInfo=$additionalInfo, ")
            append("id=$id")
            append(")")
        }
    }

    // Four feature flags stored as Ints, serialized as a nested JSON object under the
    // on_phone_features key of the enclosing heartbeat.
    class HeartbeatOnPhoneFeatures(
        @SerializedName(FIELD_CRASH_DETECTION_ENABLED)
        val crashDetectionEnabled: Int,
        @SerializedName(FIELD_ENHANCED_TRIP_DATA_ENABLED)
        val enhancedTripDataEnabled: Int,
        @SerializedName(FIELD_NO_LOCATION_DATA_ENABLED)
        val noLocationDataEnabled: Int,
        @SerializedName(FIELD_HARD_BRAKE_ALERT_ENABLED)
        val hardBrakeAlertEnabled: Int,
    ) {

        /**
         * Keys for the nested object; they are separate from the outer companion's keys, so the
         * same name could appear at both levels without conflict.
         */
        companion object {
            const val FIELD_CRASH_DETECTION_ENABLED = "gps_crash_enabled"
            const val FIELD_ENHANCED_TRIP_DATA_ENABLED = "enhanced_trip_data_enabled"
            const val FIELD_NO_LOCATION_DATA_ENABLED = "no_location_data_enabled"
            const val FIELD_HARD_BRAKE_ALERT_ENABLED = "hard_brake_alert_enabled"
        }

        /**
         * Builds an instance with all four flags at -1. If Gson deserializes this class, it
         * prefers this no-argument constructor, so any flag missing from the JSON keeps -1 rather
         * than 0.
         */
        constructor() : this(-1, -1, -1, -1)

        /**
         * Compares the four flags one by one, returning false at the first mismatch.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }

            if (other !is HeartbeatOnPhoneFeatures) {
                return false
            }

            if (crashDetectionEnabled != other.crashDetectionEnabled) {
                return false
            }

            if (enhancedTripDataEnabled != other.enhancedTripDataEnabled) {
                return false
            }

            if (noLocationDataEnabled != other.noLocationDataEnabled) {
                return false
            }

            if (hardBrakeAlertEnabled != other.hardBrakeAlertEnabled) {
                return false
            }

            return true
        }

        /**
         * Worked example for the no-argument instance (-1, -1, -1, -1): the result starts at -1,
         * then 31*-1-1 = -32, then 31*-32-1 = -993, and finally 31*-993-1 = -30784.
         */
        override fun hashCode(): Int {
            var result = crashDetectionEnabled
            result = 31 * result + enhancedTripDataEnabled
            result = 31 * result + noLocationDataEnabled
            result = 31 * result + hardBrakeAlertEnabled
            return result
        }

        /**
         * Prints the four flags in constructor order; the enclosing heartbeat's toString embeds
         * this text.
         */
        override fun toString(): String {
            return buildString {
                append("HeartbeatOnPhoneFeatures")
                append("(")
                append("crashDetectionEnabled=$crashDetectionEnabled, ")
                append("enhancedTripDataEnabled=$enhancedTripDataEnabled, ")
                append("noLocationDataEnabled=$noLocationDataEnabled, ")
                append("hardBrakeAlertEnabled=$hardBrakeAlertEnabled")
                append(")")
            }
        }
    }

    // Nested object under additional_info that mixes Int flags, two strings and a String-to-String
    // versions map, each bound to its own key below.
    class HeartbeatAdditionalInfo(
        @SerializedName(FIELD_BATTERY_OPTIMIZATION_DISABLED)
        val batteryOptimizationDisabled: Int,
        @SerializedName(FIELD_AUTO_REVOKE_WHITELIST)
        val isAutoRevokeWhitelisted: Int,
        @SerializedName(FIELD_SDK_MODE)
        val sdkMode: String,
        @SerializedName(FIELD_STANDBY_STATE)
        val standbyState: Int,
        @SerializedName(FIELD_LOCATION_ACCURACY_SETTING)
        val locationAccuracy: Int,
        @SerializedName(FIELD_VERSIONS)
        val versions: Map<String, String>,
        @SerializedName(FIELD_PIPELINE_CONFIG)
        val pipelineConfig: String,
        @SerializedName(FIELD_FE_JAVA_SENSOR_COLLECTION)
        val feJavaSensorCollection: Int,
    ) {

        companion object {
            const val FIELD_BATTERY_OPTIMIZATION_DISABLED = "battery_optimization_disabled"
            const val FIELD_AUTO_REVOKE_WHITELIST = "auto_perm_removal"
            const val FIELD_LOCATION_ACCURACY_SETTING = "location_accuracy"
            const val FIELD_PIPELINE_CONFIG = "pipeline_config"
            const val FIELD_STANDBY_STATE = "standby_state"
            const val FIELD_SDK_MODE = "sdk_mode"
            const val FIELD_VERSIONS = "versions"
            const val FIELD_FE_JAVA_SENSOR_COLLECTION = "fe_java_sensor_collection"
        }

        /**
         * Fills every Int with -1, both strings with empty text and versions with an empty map, so
         * an instance built this way has no null fields. If Gson deserializes this class, keys
         * absent from the JSON keep these values.
         */
        constructor() : this(-1, -1, "", -1, -1, emptyMap(), "", -1)

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }

            if (other !is HeartbeatAdditionalInfo) {
                return false
            }

            if (batteryOptimizationDisabled != other.batteryOptimizationDisabled) {
                return false
            }

            if (isAutoRevokeWhitelisted != other.isAutoRevokeWhitelisted) {
                return false
            }

            if (sdkMode != other.sdkMode) {
                return false
            }

            if (standbyState != other.standbyState) {
                return false
            }

            if (locationAccuracy != other.locationAccuracy) {
                return false
            }

            // Map equality compares entries, not insertion order, so {a=1, b=2} equals {b=2, a=1}.
            // Map.hashCode sums entry hashes, so the hash below agrees.
            if (versions != other.versions) {
                return false
            }

            if (pipelineConfig != other.pipelineConfig) {
                return false
            }

            if (feJavaSensorCollection != other.feJavaSensorCollection) {
                return false
            }

            return true
        }

        /**
         * Same base-31 fold as the outer class, starting from batteryOptimizationDisabled and
         * following the field order used in equals.
         */
        override fun hashCode(): Int {
            var result = batteryOptimizationDisabled
            result = 31 * result + isAutoRevokeWhitelisted
            result = 31 * result + sdkMode.hashCode()
            result = 31 * result + standbyState
            result = 31 * result + locationAccuracy
            result = 31 * result + versions.hashCode()
            result = 31 * result + pipelineConfig.hashCode()
            result = 31 * result + feJavaSensorCollection
            return result
        }

        /**
         * versions is printed through the map's own toString, so its entries appear in the map's
         * iteration order.
         */
        override fun toString(): String {
            return buildString {
                append("HeartbeatAdditionalInfo")
                append("(")
                append("batteryOptimizationDisabled=$batteryOptimizationDisabled, ")
                append("isAutoRevokeWhitelisted=$isAutoRevokeWhitelisted, ")
                append("sdkMode=$sdkMode, ")
                append("standbyState=$standbyState, ")
                append("locationAccuracy=$locationAccuracy, ")
                append("versions=$versions, ")
                append("pipelineConfig=$pipelineConfig, ")
                append("feJavaSensorCollection=$feJavaSensorCollection")
                append(")")
            }
        }
    }
}
