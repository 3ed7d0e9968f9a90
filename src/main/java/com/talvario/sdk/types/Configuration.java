package com.talvario.sdk.types;

import java.util.HashMap;
import java.util.List;

/**
 * The SDK's configuration as its parts read it: who the app is to the server (API key, device id,
 * versions, endpoint), the server's settings from get_config, and the user's own settings.
 */
public abstract class Configuration {
    public abstract String getApiKey();

    public abstract String getDeviceID();

    public abstract String getAppVersion();

    public abstract String getSdkVersion();

    public abstract String getEndpoint();

    public abstract boolean isReleaseMode();

    public String getProdVersionOrDev() {
        return isReleaseMode() ? getAppVersion() : getAppVersion() + " dev";
    }

    public abstract DriveDetectorType getActiveDriveDetector();

    public abstract void setActiveDriveDetector(DriveDetectorType driveDetectorType);

    public abstract boolean isDriveDetectionAllowedByServer();

    public abstract boolean isDriveDetectionAllowedByClient();

    public abstract boolean isFleetUser();

    public abstract boolean isSvrEnabled();

    public abstract boolean isNoLoEnabled();

    public abstract List<Short> getTagCompanyIds();

    public abstract byte[] getOverrideTagUuid();

    public abstract TagEncryptionMode getTagEncryptionMode();

    public abstract int getMinBatteryLevelToStartTrip();

    public abstract boolean isRecordBicycleTrips();

    public abstract void setRecordBicycleTrips(boolean record);

    public abstract boolean isUploadOnWifiOnly();

    public abstract void setUploadOnWifiOnly(boolean wifiOnly);

    public abstract boolean isUserPreferenceServiceForeground();

    public abstract void setUserPreferenceForServiceForeground(boolean foreground);

    public abstract boolean isServiceForegroundForced();

    public abstract boolean doesServiceRunInBackground();

    /** The service runs in the foreground, because the OS forces it or the user chose it. */
    public boolean isRunningServiceInForegroundPreferred() {
        return !doesServiceRunInBackground();
    }

    public abstract boolean canShowToasts();

    public abstract void enableToasts(boolean enable);

    public abstract boolean isLogcatVerbose();

    public abstract void enableVerboseLogcat(boolean enable);

    /** Takes the settings get_config returned (flat key to string value) as the server's. */
    public abstract void setServerConfiguration(HashMap<String, String> serverConfiguration);
}
