package com.talvario.sdk.types;

/**
 * The device settings sent to update_device_settings.
 */
public class DeviceSettingsRequest {
}
