/*
 * Lists the activity types the SDK reports, each with an integer value, and fills a static map
 * from value to constant when the class loads.
 */
package com.talvario.sdk.cms.types;

import java.util.HashMap;
import java.util.Map;

public enum DetectedActivityType {
    UNKNOWN(4),
    IN_VEHICLE(0),
    ON_BICYCLE(1),
    ON_FOOT(2),
    STILL(3),
    TILTING(5),
    RUNNING(8),
    WALKING(7),
    UNMATCHED(-1),
    ;

    private final int value;
    private static Map<Integer, DetectedActivityType> valueMap = new HashMap<>();

    static {
        for (DetectedActivityType activityType : values()) {
            valueMap.put(activityType.value, activityType);
        }
    }

    public int getValue() {
        return value;
    }

    DetectedActivityType(int value) {
        this.value = value;
    }

    /**
     * Returns null for a value no constant has, such as 6; -1 gives UNMATCHED.
     */
    public static DetectedActivityType valueOf(int activityType) {
        return valueMap.get(activityType);
    }
}
