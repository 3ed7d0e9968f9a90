package com.talvario.sdk.types;

/**
 * The reply to update_device_settings.
 */
public class DeviceSettingsResponse extends AppServerResponse {
}
