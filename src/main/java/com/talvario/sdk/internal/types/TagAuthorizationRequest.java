package com.talvario.sdk.internal.types;

/**
 * authorize_tag request: the tag and the challenge it gave (base64).
 */
public class TagAuthorizationRequest {
    public final String tagMacAddress;
    public final String challenge;

    public TagAuthorizationRequest(String tagMacAddress, String challenge) {
        this.tagMacAddress = tagMacAddress;
        this.challenge = challenge;
    }
}
