package com.talvario.sdk.types;

/**
 * Follows the linking of a tag to a vehicle: the tag to confirm (and whether it can blink or
 * beep), then success or the reason it failed.
 */
public interface VehicleTagLinkingListener {
    void onTagLinkingConfirm(String tag, boolean blinkSupported, boolean beepSupported);

    void onTagLinkingComplete(long vehicleId, String tag);

    void onTagLinkingFailed(long vehicleId, String tag, VehicleTagLinkingError error);
}
