package com.talvario.sdk.tuple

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
        @Alias("play_services_version")
        val googlePlayServicesVersion: Int?,
        @Alias("play_services_status")
        val googlePlayStatus: String?,
        @Alias("hms_version")
        val huaweiMobileServicesVersion: Int?,
        @Alias("hms_status")
        val huaweiMobileServicesStatus: String?,
        @Alias("fgpref")
        val fgPref : Boolean,
        val appImportance: AppImportance,
        @Alias("infg")
        val inFg : Boolean,
        @Alias("uaseent")
        val uaReceivedTs: Long,
        @Alias("locrcvdms")
        val locReceivedTs: Long,
        @Alias("svcrun")
        val svcRunning : Boolean,
        val deviceStill: Boolean,
        val phoneLowBattery: Boolean,
        @Alias("ignbo")
        val ignBatteryOpt: Boolean?,
        val doze: Boolean?,
        @Alias("asb")
        val appStandbyBucket: String?,
        @Alias("appinact")
        val appInactive: Boolean?,
        @Alias("bgrest")
        val bgRestricted: Boolean?,
        val powerSave: Boolean,
        @Alias("netloc")
        val netloc: Device.LocationPermissionState,
        val gps: Device.LocationPermissionState,
        @Alias("actrecog")
        val activityRecognitionPermission: Boolean,
        @Alias("autorevoke")
        val autoRevokeWhitelisted: Boolean?,
        @Alias("ftvo")
        val geminiEnablePersonalTimeVideoOutward: Boolean?,
        @Alias("frira")
        val geminiEnableRiderIncidentAutorespond: Boolean?,
        @Alias("frin")
        val geminiEnableNotificationForIncidents: Boolean?,
        @Alias("ftvi")
        val geminiEnablePersonalTimeVideoInward: Boolean?,
        val companionDeviceStatus: String,
    // Indicates if persistent tag scanning is currently active
        @Alias("ptinuse")
        val persistentTagScanning: Boolean,
        @Alias("ts")
        val ts: Long = Clock.now()
) : Tuple
