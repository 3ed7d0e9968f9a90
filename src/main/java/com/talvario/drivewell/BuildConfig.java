package com.talvario.drivewell;

public final class BuildConfig {
    public static final String FLAVOR = "avissa";
}
