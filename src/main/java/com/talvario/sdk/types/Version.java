package com.talvario.sdk.types;

/**
 * A tag firmware or hardware version: the application it is for, then major.minor and a beta
 * number (0 for a release).
 */
public class Version {
    public short appId;
    public short major;
    public short minor;
    public short beta;

    @Override
    public String toString() {
        return major + "." + minor + (beta != 0 ? "b" + beta : "");
    }
}
