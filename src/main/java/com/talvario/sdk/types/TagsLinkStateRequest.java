package com.talvario.sdk.types;

/**
 * Asks whether the tag with this MAC address is linked to a vehicle.
 */
public class TagsLinkStateRequest {
    public String tagMacAddress;

    public TagsLinkStateRequest() {
    }

    public TagsLinkStateRequest(String tagMacAddress) {
        this.tagMacAddress = tagMacAddress;
    }

    @Override
    public String toString() {
        return "TagsLinkStateRequest{" + "tagMacAddress=" + tagMacAddress + "}";
    }
}
