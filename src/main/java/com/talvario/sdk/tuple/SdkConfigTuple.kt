package com.talvario.sdk.tuple

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple
import com.google.gson.annotations.SerializedName

import com.talvario.sdk.Clock
import com.talvario.sdk.types.AppImportance
import com.talvario.sdk.types.Device

/**
 * Snapshot of the SDK and device configuration.
 *
 * @param ts Snapshot timestamp. Default: [Clock.now].
 *
 */
data class SdkConfigTuple @JvmOverloads constructor(
        @SerializedName("play_services_version")
        val googlePlayServicesVersion: Int?,
        @SerializedName("play_services_status")
        val googlePlayStatus: String?,
        @SerializedName("hms_version")
        val huaweiMobileServicesVersion: Int?,
        @SerializedName("hms_status")
        val huaweiMobileServicesStatus: String?,
        @SerializedName("fgpref")
        val fgPref : Boolean,
        val appImportance: AppImportance,
        @SerializedName("infg")
        val inFg : Boolean,
        @SerializedName("uaseent")
        val uaReceivedTs: Long,
        @SerializedName("locrcvdms")
        val locReceivedTs: Long,
        @SerializedName("svcrun")
        val svcRunning : Boolean,
        val deviceStill: Boolean,
        val phoneLowBattery: Boolean,
        @SerializedName("ignbo")
        val ignBatteryOpt: Boolean?,
        val doze: Boolean?,
        @SerializedName("asb")
        val appStandbyBucket: String?,
        @SerializedName("appinact")
        val appInactive: Boolean?,
        @SerializedName("bgrest")
        val bgRestricted: Boolean?,
        val powerSave: Boolean,
        @SerializedName("netloc")
        val netloc: Device.LocationPermissionState,
        val gps: Device.LocationPermissionState,
        @SerializedName("actrecog")
        val activityRecognitionPermission: Boolean,
        @SerializedName("autorevoke")
        val autoRevokeWhitelisted: Boolean?,
        @SerializedName("ftvo")
        val geminiEnablePersonalTimeVideoOutward: Boolean?,
        @SerializedName("frira")
        val geminiEnableRiderIncidentAutorespond: Boolean?,
        @SerializedName("frin")
        val geminiEnableNotificationForIncidents: Boolean?,
        @SerializedName("ftvi")
        val geminiEnablePersonalTimeVideoInward: Boolean?,
        val companionDeviceStatus: String,
    // Indicates if persistent tag scanning is currently active
        @SerializedName("ptinuse")
        val persistentTagScanning: Boolean,
        @SerializedName("ts")
        val ts: Long = Clock.now()
) : Tuple
