package com.talvario.sdk.types;

/**
 * The reply to deauthorize_device.
 */
public class DeauthorizeDeviceResponse extends AppServerResponse {
}
