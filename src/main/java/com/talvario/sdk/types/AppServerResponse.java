package com.talvario.sdk.types;

/**
 * Base of every app server reply. The JSON body fills the subclass's fields; the fields here
 * describe the exchange itself (set by the task that ran it) and are not part of the JSON.
 */
public class AppServerResponse {
    /** true once a 200 reply was received (and parsed, when it had a body). */
    public transient boolean isSuccess;
    /** HTTP status; 0 while no reply was recorded, -1 (NETWORK_ERROR) when none arrived. */
    public transient int httpCode;
    /** The reply's body as received. */
    public transient String rawBody;
    /** The server's error for a 4xx reply, when its body could be parsed. */
    public transient AppServerResponseException errorResult;

    /** A copy read back from local storage rather than received from the server. */
    public boolean isCached() {
        return httpCode == 0;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{isSuccess=" + isSuccess + ", httpCode=" + httpCode + ", errorResult=" + errorResult + "}";
    }
}
