package com.talvario.sdk.internal.types;

/**
 * Links a vehicle to a tag (or unlinks it, with a null tag); challenge is the tag's challenge
 * (base64) when the server is to answer it with instructions for the tag.
 */
public class SetVehicleTagRequest {
    public final Long shortVehicleId;
    public final String tagMacAddress;
    public final String challenge;

    public SetVehicleTagRequest(Long shortVehicleId, String tagMacAddress, String challenge) {
        this.shortVehicleId = shortVehicleId;
        this.tagMacAddress = tagMacAddress;
        this.challenge = challenge;
    }
}
