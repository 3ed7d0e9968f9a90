package com.talvario.sdk.types;

/**
 * The user's tag state after a change.
 */
public class SetTagUserResponse extends AppServerResponse {
    public Boolean tagUser;

    /** A reply made on the device; isSuccess tells whether the change went through. */
    public SetTagUserResponse(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    @Override
    public String toString() {
        return "SetTagUserResponse{" + "tagUser=" + tagUser + "}";
    }
}
