/*
 * Holds one snapshot of device and SDK status, with fields such as app and SDK versions, battery
 * and power state, permission flags, push details, tracking state and two nested groups of flags.
 * Gson writes each field to JSON under the key named in its SerializedName annotation. encode
 * rewrites batteryLevel and timestamp in place through a RateScaler, and equals, hashCode and
 * toString read those same fields, so they give different results before and after encoding.
 * equals, hashCode and toString are written by hand over every constructor property, and the two
 * nested classes follow the same pattern.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import app.sensor.RateScaler

import com.google.gson.annotations.SerializedName

class DeviceContextData(
    @SerializedName("app_version") val appVersion: String,
    @SerializedName("bar") val backgroundRefresh: Int,
    @SerializedName("battery_level") var batteryLevel: Float,
    @SerializedName("reason") val heartbeatReason: String,
    @SerializedName("powered") val isPowered: Int,
    @SerializedName("low_power_mode") val lowPowerMode: Int,
    @SerializedName("app_usage_perm") val permissionAppUsage: Int,
    @SerializedName("activity_perm") val permissionActivity: Int,
    @SerializedName("bluetooth_perm") val permissionBluetooth: Int,
    @SerializedName("gps_loc") val permissionGps: Int,
    @SerializedName("user_notify") val permissionNotify: Int,
    @SerializedName("phone_call_perm") val permissionPhone: Int,
    @SerializedName("sms_perm") val permissionSms: Int,
    @SerializedName("wifi_loc") val permissionWifi: Int,
    @SerializedName("push_enabled") val pushEnabled: Int,
    @SerializedName("sdk_version") val sdkVersion: String,
    @SerializedName("time_unix_epoch") var timestamp: Long,
    @SerializedName("time_zone") val timeZone: Int,
    @SerializedName("tracking_state") override var trackingState: String,
    @SerializedName("tracking_config_version") val version: String,
    @SerializedName("on_phone_features") val onPhoneFeatures: OnPhoneFeatures,
    @SerializedName("push_id") val pushNotificationId: String?,
    @SerializedName("push_name") val pushNotificationName: String?,
    @SerializedName("push_notification_config_id") val pushNotificationConfigId: String?,
    @SerializedName("os_version") val osVersion: String,
    @SerializedName("device_model") val deviceModel: String,
    @SerializedName("device_type") val deviceType: String,
    @SerializedName("additional_info") val additionalInfo: AdditionalInfo,
    @Transient val id: Long
) : SignificantData(), PersistsState, Persisted, FixedFloatEncodable {

    // Mutates the object rather than returning a copy, so each call scales values that may already
    // have been scaled.
    override fun encode(encoder: RateScaler) {
        // The Float is widened to Double for scaleByRate and narrowed back afterwards, so any
        // precision beyond Float is lost.
        batteryLevel = encoder.scaleByRate(
            10,
            batteryLevel.toDouble()
        ).toFloat()
        // The order matters here: scaleByTime runs first, and its result is passed to scaleByRate.
        // toLong then truncates the fraction toward zero, so a scaled value of 1699.9 is stored as
        // 1699.
        timestamp = encoder.scaleByRate(
            11,
            encoder.scaleByTime(timestamp).toDouble()
        ).toLong()
    }

    // Compares all 29 constructor properties, including the transient id. Two snapshots that would
    // serialize to the same JSON are still unequal if their ids differ.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceContextData) return false

        if (appVersion != other.appVersion) return false
        if (backgroundRefresh != other.backgroundRefresh) return false
        // compareTo is used instead of == so that NaN equals NaN, and so that 0.0f and -0.0f count
        // as different. This matches Float.hashCode, which hashes the raw bits.
        if (batteryLevel.compareTo(other.batteryLevel) != 0) return false
        if (heartbeatReason != other.heartbeatReason) return false
        if (isPowered != other.isPowered) return false
        if (lowPowerMode != other.lowPowerMode) return false
        if (permissionAppUsage != other.permissionAppUsage) return false
        if (permissionActivity != other.permissionActivity) return false
        if (permissionBluetooth != other.permissionBluetooth) return false
        if (permissionGps != other.permissionGps) return false
        if (permissionNotify != other.permissionNotify) return false
        if (permissionPhone != other.permissionPhone) return false
        if (permissionSms != other.permissionSms) return false
        if (permissionWifi != other.permissionWifi) return false
        if (pushEnabled != other.pushEnabled) return false
        if (sdkVersion != other.sdkVersion) return false
        if (timestamp != other.timestamp) return false
        if (timeZone != other.timeZone) return false
        if (trackingState != other.trackingState) return false
        if (version != other.version) return false
        // These two comparisons use the hand-written equals of the nested classes, so the nested
        // values are compared field by field.
        if (onPhoneFeatures != other.onPhoneFeatures) return false
        if (pushNotificationId != other.pushNotificationId) return false
        if (pushNotificationName != other.pushNotificationName) return false
        if (pushNotificationConfigId != other.pushNotificationConfigId) return false
        if (osVersion != other.osVersion) return false
        if (deviceModel != other.deviceModel) return false
        if (deviceType != other.deviceType) return false
        if (additionalInfo != other.additionalInfo) return false
        if (id != other.id) return false

        return true
    }

    // Folds the same 29 properties as equals, in the same order, as result = 31 * result +
    // fieldHash. Int overflow wraps silently. Objects that are equal therefore always get the same
    // hash.
    override fun hashCode(): Int {
        var result = appVersion.hashCode()
        result = 31 * result + backgroundRefresh
        // Hashes the bit pattern of the Float, which keeps it consistent with the compareTo check
        // in equals.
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
        // A null push field adds 0, so a null and a string whose hashCode is 0 give the same hash.
        result = 31 * result + (pushNotificationId?.hashCode() ?: 0)
        result = 31 * result + (pushNotificationName?.hashCode() ?: 0)
        result = 31 * result + (pushNotificationConfigId?.hashCode() ?: 0)
        result = 31 * result + osVersion.hashCode()
        result = 31 * result + deviceModel.hashCode()
        result = 31 * result + deviceType.hashCode()
        result = 31 * result + additionalInfo.hashCode()
        // Long.hashCode folds the high and low 32 bits together, so ids that differ only in their
        // high bits can still give the same hash.
        result = 31 * result + id.hashCode()
        return result
    }

    // The output includes id even though id is not written to JSON.
    override fun toString(): String {
        return "DeviceContextData(appVersion=$appVersion, backgroundRefresh=$backgroundRefresh, " +
            "batteryLevel=$batteryLevel, heartbeatReason=$heartbeatReason, isPowered=$isPowered, " +
            "lowPowerMode=$lowPowerMode, permissionAppUsage=$permissionAppUsage, " +
            "permissionActivity=$permissionActivity, permissionBluetooth=$permissionBluetooth, " +
            "permissionGps=$permissionGps, permissionNotify=$permissionNotify, " +
            "permissionPhone=$permissionPhone, permissionSms=$permissionSms, " +
            "permissionWifi=$permissionWifi, pushEnabled=$pushEnabled, sdkVersion=$sdkVersion, " +
            "timestamp=$timestamp, timeZone=$timeZone, trackingState=$trackingState, " +
            "version=$version, onPhoneFeatures=$onPhoneFeatures, " +
            "pushNotificationId=$pushNotificationId, pushNotificationName=$pushNotificationName, " +
            "pushNotificationConfigId=$pushNotificationConfigId, osVersion=$osVersion, " +
            "deviceModel=$deviceModel, deviceType=$deviceType, additionalInfo=$additionalInfo, " +
            "id=$id)"
    }

    // A group of four feature flags, serialized as the nested on_phone_features object.
    class OnPhoneFeatures(
        @SerializedName("gps_crash_enabled") val crashDetectionEnabled: Int,
        @SerializedName("enhanced_trip_data_enabled") val enhancedTripDataEnabled: Int,
        @SerializedName("no_location_data_enabled") val noLocationDataEnabled: Int,
        @SerializedName("hard_brake_alert_enabled") val hardBrakeAlertEnabled: Int
    ) {

        /**
         * When a class has a no-arg constructor, Gson calls it and then overwrites only the keys
         * present in the JSON. Any flag missing from the input therefore stays -1.
         */
        constructor() : this(-1, -1, -1, -1)

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OnPhoneFeatures) return false

            if (crashDetectionEnabled != other.crashDetectionEnabled) return false
            if (enhancedTripDataEnabled != other.enhancedTripDataEnabled) return false
            if (noLocationDataEnabled != other.noLocationDataEnabled) return false
            if (hardBrakeAlertEnabled != other.hardBrakeAlertEnabled) return false

            return true
        }

        /**
         * Example for the no-arg instance: -1, then 31 * -1 + -1 = -32, then 31 * -32 - 1 = -993,
         * then 31 * -993 - 1 = -30784.
         */
        override fun hashCode(): Int {
            var result = crashDetectionEnabled.hashCode()
            result = 31 * result + enhancedTripDataEnabled
            result = 31 * result + noLocationDataEnabled
            result = 31 * result + hardBrakeAlertEnabled.hashCode()
            return result
        }

        override fun toString(): String {
            return "OnPhoneFeatures(crashDetectionEnabled=$crashDetectionEnabled, " +
                "enhancedTripDataEnabled=$enhancedTripDataEnabled, " +
                "noLocationDataEnabled=$noLocationDataEnabled, " +
                "hardBrakeAlertEnabled=$hardBrakeAlertEnabled)"
        }
    }

    // Extra settings serialized as the nested additional_info object. It mixes Int flags, two
    // strings and a String-to-String map.
    class AdditionalInfo(
        @SerializedName("battery_optimization_disabled") val batteryOptimizationDisabled: Int,
        @SerializedName("auto_perm_removal") val isAutoRevokeWhitelisted: Int,
        @SerializedName("sdk_mode") val sdkMode: String,
        @SerializedName("standby_state") val standbyState: Int,
        @SerializedName("location_accuracy") val locationAccuracy: Int,
        @SerializedName("versions") val versions: Map<String, String>,
        @SerializedName("pipeline_config") val pipelineConfig: String,
        @SerializedName("fe_java_sensor_collection") val feJavaSensorCollection: Int
    ) {

        /**
         * Used by Gson in the same way as the OnPhoneFeatures no-arg constructor. Missing keys
         * keep -1, an empty string or an empty map.
         */
        constructor() : this(-1, -1, "", -1, -1, emptyMap(), "", -1)

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AdditionalInfo) return false

            if (batteryOptimizationDisabled != other.batteryOptimizationDisabled) return false
            if (isAutoRevokeWhitelisted != other.isAutoRevokeWhitelisted) return false
            if (sdkMode != other.sdkMode) return false
            if (standbyState != other.standbyState) return false
            if (locationAccuracy != other.locationAccuracy) return false
            // Map equality compares the entries by content and ignores their order, so two maps
            // built in different orders still compare equal.
            if (versions != other.versions) return false
            if (pipelineConfig != other.pipelineConfig) return false
            if (feJavaSensorCollection != other.feJavaSensorCollection) return false

            return true
        }

        override fun hashCode(): Int {
            var result = batteryOptimizationDisabled.hashCode()
            result = 31 * result + isAutoRevokeWhitelisted
            result = 31 * result + sdkMode.hashCode()
            result = 31 * result + standbyState
            result = 31 * result + locationAccuracy
            // Map.hashCode sums the hashes of its entries, so the result does not depend on the
            // order in which the entries were inserted.
            result = 31 * result + versions.hashCode()
            result = 31 * result + pipelineConfig.hashCode()
            result = 31 * result + feJavaSensorCollection.hashCode()
            return result
        }

        override fun toString(): String {
            return "AdditionalInfo(batteryOptimizationDisabled=$batteryOptimizationDisabled, " +
                "isAutoRevokeWhitelisted=$isAutoRevokeWhitelisted, sdkMode=$sdkMode, " +
                "standbyState=$standbyState, locationAccuracy=$locationAccuracy, " +
                "versions=$versions, pipelineConfig=$pipelineConfig, " +
                "feJavaSensorCollection=$feJavaSensorCollection)"
        }
    }
}
