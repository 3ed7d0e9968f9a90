package com.talvario.sdk.types;

import java.util.List;

/**
 * Why drive detection is not running.
 */
public enum NonStartReasons {
    NOAUTH,
    REMOTE_DRIVE_DETECTOR_DISABLED,
    USER_DRIVE_DETECTION_DISABLED,
    USER_BEFORE_START_RECORDING_DATE,
    USER_AFTER_EXPIRED_DATE,
    FLEET_OFF_DUTY,
    STANDBY_ENABLED,
    INVALID_COUNTRY,
    AIRPLANE_MODE,
    BT_DISABLED,
    BT_PERMISSION,
    BACKGROUND_RESTRICTED,
    LOW_BATTERY,
    POWER_SAVE;

    /** Same reasons in the same order; two nulls are equal, a null and a list are not. */
    public static boolean equalLists(List<NonStartReasons> a, List<NonStartReasons> b) {
        if (a == null || b == null) {
            return a == b;
        }
        return a.equals(b);
    }
}
