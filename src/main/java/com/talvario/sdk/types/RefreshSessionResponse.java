package com.talvario.sdk.types;

/**
 * The new session id from refresh_session.
 */
public class RefreshSessionResponse extends AppServerResponse {
    public String sessionId;

    public RefreshSessionResponse() {
    }

    public RefreshSessionResponse(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String toString() {
        return "RefreshSessionResponse{" + "sessionId=" + sessionId + "}";
    }
}
