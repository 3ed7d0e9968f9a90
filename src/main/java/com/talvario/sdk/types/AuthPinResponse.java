package com.talvario.sdk.types;

/**
 * The reply to signing in by PIN.
 */
public class AuthPinResponse<T extends CoreProfile> extends LoginRegisterResponse<T> {
    public AuthPinResponse() {
    }

    public AuthPinResponse(String userID, String sessionId, boolean isSuccess, T profile) {
        this.userID = userID;
        this.sessionId = sessionId;
        this.isSuccess = isSuccess;
        this.profile = profile;
    }
}
