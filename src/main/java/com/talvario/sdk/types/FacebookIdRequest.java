package com.talvario.sdk.types;

/**
 * Links the user's Facebook account by its token.
 */
public class FacebookIdRequest {
    public String facebookToken;

    @Override
    public String toString() {
        return "FacebookIdRequest{" + "facebookToken=" + facebookToken + "}";
    }
}
