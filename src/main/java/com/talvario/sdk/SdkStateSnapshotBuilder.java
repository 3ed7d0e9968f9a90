/*
 * Collects one SdkConfigTuple from several sources: mobile services versions and statuses from
 * CmsProvider, app importance, location and activity permission states, and battery, doze and
 * standby status. It also records stillness, service state, companion device status and the
 * persistent Bluetooth scan flag. The collaborators are fixed when the single shared instance is
 * built, and each snapshot call queries them afresh. logSnapshot writes the tuple's string form to
 * the log.
 */
package com.talvario.sdk;

import android.os.Build;

import com.talvario.sdk.btpersistentscan.BtPersistentScanState;
import com.talvario.sdk.cms.CmsProvider;
import com.talvario.sdk.companion.CompanionDeviceState;
import com.talvario.sdk.tuple.SdkConfigTuple;
import com.talvario.sdk.types.AppImportance;
import com.talvario.sdk.types.Device;
import com.talvario.sdk.util.BatteryOptimizationUtils;
import com.talvario.sdk.util.PermissionUtils;

/** Builds a snapshot of the SDK state, also for debug logging */
class SdkStateSnapshotBuilder {
    private final CoreEnv env;
    private final BatteryMonitor batteryMonitor;
    private final StillnessDetector stillnessDetector;
    private final CmsProvider cmsProvider;
    private final CompanionDeviceState companionDeviceState;
    private final BtPersistentScanState btPersistentScanState;
    private static SdkStateSnapshotBuilder instance;

    public SdkStateSnapshotBuilder(CoreEnv env, BatteryMonitor batteryMonitor, StillnessDetector stillnessDetector,
                            CmsProvider cmsProvider, CompanionDeviceState companionDeviceState,
                            BtPersistentScanState btPersistentScanState) {
        this.env = env;
        this.batteryMonitor = batteryMonitor;
        this.stillnessDetector = stillnessDetector;
        this.cmsProvider = cmsProvider;
        this.companionDeviceState = companionDeviceState;
        this.btPersistentScanState = btPersistentScanState;
    }

    /**
     * Built once from the first env; later calls return the same builder whatever env they pass.
     */
    public static synchronized SdkStateSnapshotBuilder getInstance(CoreEnv env) {
        if (instance==null) {
            instance = new SdkStateSnapshotBuilder(
                env,
                BatteryMonitor.get(env.getContext()),
                StillnessDetector.get(env.getContext()),
                new CmsProvider(env.getContext()),
                CompanionDeviceState.get(env.getContext()),
                    BtPersistentScanState.get());
        }
        return instance;
    }

    /**
     * Returns 0 until BG_TRIP_UA_RECEIVED_MILLIS has been stored, and likewise below for the
     * location time.
     */
    private long getUaReceivedMillis() {
        return env.getSp().getLong("BG_TRIP_UA_RECEIVED_MILLIS", 0);
    }

    private long getLocationReceivedMillis() {
        return env.getSp().getLong("BG_TRIP_LOCATION_RECEIVED_MILLIS", 0);
    }

    public SdkConfigTuple snapshot() {
        AppImportance importance = BatteryOptimizationUtils.getAppImportance();
        // Foreground covers both a visible app and a running foreground service.
        boolean isForeground = importance == AppImportance.FOREGROUND || importance == AppImportance.FOREGROUND_SERVICE;

        Device.LocationPermissionState netLocPerm = PermissionUtils.getNetLocPermissionState(env.getContext());
        // A disabled provider overrides the permission state, so a granted permission with network
        // location turned off reports SYSTEM_DISABLED; GPS is handled the same way below.
        if (!PermissionUtils.isNetLocEnabled(env.getContext())) {
            netLocPerm = Device.LocationPermissionState.SYSTEM_DISABLED;
        }

        Device.LocationPermissionState gpsPerm = PermissionUtils.getGpsPermissionState(env.getContext());
        if (!PermissionUtils.isGpsEnabled(env.getContext())) {
            gpsPerm = Device.LocationPermissionState.SYSTEM_DISABLED;
        }
        Boolean isAutoRevokeWhitelisted;
        // The auto-revoke query exists only from API 30 (R); earlier versions record null rather
        // than false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            isAutoRevokeWhitelisted = env.getContext().getPackageManager().isAutoRevokeWhitelisted();
        } else {
            isAutoRevokeWhitelisted = null;
        }
        
        return new SdkConfigTuple(cmsProvider.getGmsVersionCode(),
                cmsProvider.getGmsStatus(),
                cmsProvider.getHmsVersionCode(),
                cmsProvider.getHmsStatus(),
                env.getConfiguration().isUserPreferenceServiceForeground(),
                importance,
                isForeground,
                getUaReceivedMillis(),
                getLocationReceivedMillis(),
                CmtService.isRunning(),
                stillnessDetector.isStill(),
                ! batteryMonitor.evaluateBatteryOk(false),
                BatteryOptimizationUtils.getIsIgnoringBatteryOptimizations(env.getContext()),
                BatteryOptimizationUtils.isInDozeMode(env.getContext()),
                BatteryOptimizationUtils.getAppStandbyBucket(env.getContext()),
                BatteryOptimizationUtils.isAppInactive(env.getContext()),
                BatteryOptimizationUtils.isBackgroundRestricted(env.getContext()),
                BatteryOptimizationUtils.isInPowerSave(env.getContext()),
                netLocPerm,
                gpsPerm,
                PermissionUtils.hasUserActivityPermissions(env.getContext()),
                isAutoRevokeWhitelisted,
                Boolean.FALSE,
                Boolean.FALSE,
                Boolean.FALSE,
                Boolean.FALSE,
                companionDeviceState.getStatus().getName(),
                btPersistentScanState.isBtPersistentScanEnabled());
    }

    /**
     * Each call builds a fresh snapshot and logs it at info level under the caller's tag.
     */
    public void logSnapshot(String tag) {
        CLog.init(env.getContext());
        CLog.i(tag, snapshot().toString());
    }
}
