package com.talvario.sdk.types;

/**
 * Links the user's Facebook account by its token.
 */
public class FacebookProfileRequest {
    public String facebookToken;

    @Override
    public String toString() {
        return "FacebookProfileRequest{" + "facebookToken=" + facebookToken + "}";
    }
}
