package com.talvario.sdk.types;

/**
 * The user's Facebook link state after an update.
 */
public class FacebookProfileResponse extends AppServerResponse {
    public Boolean hasFacebook;
    public Boolean sharingWithFbAutoFriends;

    @Override
    public String toString() {
        return "FacebookProfileResponse{" + "hasFacebook=" + hasFacebook + ", " + "sharingWithFbAutoFriends=" + sharingWithFbAutoFriends + "}";
    }
}
