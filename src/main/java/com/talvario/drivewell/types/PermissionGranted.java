package com.talvario.drivewell.types;

/**
 * Posted on the bus once a permission the app asked for has been granted, so views waiting for it
 * can go on.
 */
public enum PermissionGranted {
    FINE_LOCATION,
    EXTERNAL_STORAGE
}
