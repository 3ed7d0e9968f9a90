/*
 * Collects every reason trip recording is blocked into a list. It checks device state, account and
 * trial state, server and client settings and fleet duty, then adds checks that depend on the
 * active drive detector. Collaborators are fetched once in the constructor, but every check runs
 * again on each getNonStartReasons call, so the list reflects state at call time.
 * isTripRecordingEnabled is true only when that list is empty. The synchronized get keeps one
 * shared instance, built from the CoreEnv passed on its first call.
 */
package com.talvario.sdk;

import com.talvario.sdk.bluetooth.CmtBluetoothProvider;
import com.talvario.sdk.btpersistentscan.BtPersistentScanState;
import com.talvario.sdk.companion.CompanionDeviceState;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.NonStartReasons;
import com.talvario.sdk.util.BatteryOptimizationUtils;
import com.talvario.sdk.util.TagUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Computes reasons that trip recording is not enabled.
 */
public class NonStartManager {
    private final FleetScheduleManager fleetScheduleManager;
    private final CoreEnv coreEnv;
    private final BatteryMonitor batteryMonitor;
    private final StandbyModeManager standbyModeManager;
    private final AirplaneModeChecker airplaneModeChecker;
    private final CountryValidator countryValidator;
    private final CompanionDeviceState companionDeviceState;
    private final BtPersistentScanState btPersistentScanState;
    /**
     * Created lazily by get; later calls to get ignore their CoreEnv argument and return this
     * instance.
     */
    private static NonStartManager instance;

    public NonStartManager(CoreEnv coreEnv) {
        this.coreEnv = coreEnv;
        batteryMonitor = BatteryMonitor.get(coreEnv.getContext());
        standbyModeManager = StandbyModeManager.get(coreEnv.getContext());
        airplaneModeChecker = new AirplaneModeChecker(coreEnv.getContext());
        fleetScheduleManager = FleetScheduleManager.get(coreEnv.getContext());
        countryValidator = CountryValidator.get(coreEnv);
        companionDeviceState = CompanionDeviceState.get(coreEnv.getContext());
        btPersistentScanState = BtPersistentScanState.get();
    }

    /**
     * Synchronized so that concurrent first calls cannot build two instances.
     */
    public static synchronized NonStartManager get(CoreEnv coreEnv) {
        if (instance == null) {
            instance = new NonStartManager(coreEnv);
        }
        return instance;
    }

    /**
     * Gets a list of the reasons that recording is not enabled.
     *
     * @return reasons that recording is not enabled.  Empty list if it is.
     */
    public List<NonStartReasons> getNonStartReasons() {
        Configuration configuration = coreEnv.getConfiguration();
        UserManager userManager = coreEnv.getUserManager();
        // Reasons accumulate independently in the order checked, so several can appear at once;
        // for example, airplane mode plus no authentication yields [AIRPLANE_MODE, NOAUTH].
        List<NonStartReasons> nonStartReasons = new ArrayList<>();
        // These affect all tags.
        if (airplaneModeChecker.isAirplaneModeOn()) {
            nonStartReasons.add(NonStartReasons.AIRPLANE_MODE);
        }
        if (!countryValidator.isCountryValid()) {
            nonStartReasons.add(NonStartReasons.INVALID_COUNTRY);
        }
        if (!userManager.isAfterStartRecordingDate()) {
            nonStartReasons.add(NonStartReasons.USER_BEFORE_START_RECORDING_DATE);
        }
        // Zero or negative days both count as expired, so a trial with 0 days left already blocks
        // recording.
        if (userManager.getDaysRemainingInTrial() <= 0) {
            nonStartReasons.add(NonStartReasons.USER_AFTER_EXPIRED_DATE);
        }
        if (!configuration.isDriveDetectionAllowedByServer()) {
            nonStartReasons.add(NonStartReasons.REMOTE_DRIVE_DETECTOR_DISABLED);
        }
        if (!configuration.isDriveDetectionAllowedByClient()) {
            nonStartReasons.add(NonStartReasons.USER_DRIVE_DETECTION_DISABLED);
        }
        // The off-duty schedule is consulted only for fleet users; a non-fleet user is never
        // reported FLEET_OFF_DUTY.
        if ((configuration.isFleetUser()) && fleetScheduleManager.isOffDuty()) {
            nonStartReasons.add(NonStartReasons.FLEET_OFF_DUTY);
        }

        // Now based on what tag we're using.
        switch(configuration.getActiveDriveDetector()) {
            case PHONE_ONLY:
                if (standbyModeManager.isInStandby())
                    nonStartReasons.add(NonStartReasons.STANDBY_ENABLED);
                if (!batteryMonitor.evaluateBatteryOk(true /*quiet*/)) {
                    nonStartReasons.add(NonStartReasons.LOW_BATTERY);
                }
                if (BatteryOptimizationUtils.isInPowerSave(coreEnv.getContext())) {
                    nonStartReasons.add(NonStartReasons.POWER_SAVE);
                }
                break;
            case TAG:
                // In this mode BT_DISABLED is never reported; the early break skips the adapter
                // and tag-permission checks below.
                if (companionDeviceState.isCompanionDeviceActive() || btPersistentScanState.isBtPersistentScanEnabled()) {
                    // Companion device is active or BT Persistent Scan is enabled:
                    // only the Bluetooth connect permission is checked.
                    if (!CmtBluetoothProvider.hasBluetoothConnectPermission(coreEnv.getContext())) {
                        nonStartReasons.add(NonStartReasons.BT_PERMISSION);
                    }
                    break;
                }

                if (!TagUtils.isBtEnabled(coreEnv.getContext())) {
                    nonStartReasons.add(NonStartReasons.BT_DISABLED);
                }
                if (!TagUtils.hasTagBluetoothPermissions(coreEnv.getContext())) {
                    nonStartReasons.add(NonStartReasons.BT_PERMISSION);
                }

                break;
        }

        // The result is a nullable Boolean; null is treated as not restricted, and the null check
        // also avoids an unboxing exception.
        Boolean backgroundRestricted = BatteryOptimizationUtils.isBackgroundRestricted(coreEnv.getContext());
        if (backgroundRestricted != null && backgroundRestricted) {
            nonStartReasons.add(NonStartReasons.BACKGROUND_RESTRICTED);
        }

        // Authentication is checked last, so when NOAUTH is present it is always the final
        // element.
        if (!userManager.isAuthenticated()) {
            nonStartReasons.add(NonStartReasons.NOAUTH);
        }

        return nonStartReasons;
    }

    /**
     * Runs the full set of checks on every call; no result is cached.
     */
    public boolean isTripRecordingEnabled() {
        return getNonStartReasons().isEmpty();
    }

}
