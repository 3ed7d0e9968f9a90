package com.talvario.sdk.types;

/**
 * Says whether the user drives with a tag.
 */
public class SetTagUserRequest {
    public boolean tagUser;

    public SetTagUserRequest() {
    }

    public SetTagUserRequest(boolean tagUser) {
        this.tagUser = tagUser;
    }

    @Override
    public String toString() {
        return "SetTagUserRequest{" + "tagUser=" + tagUser + "}";
    }
}
