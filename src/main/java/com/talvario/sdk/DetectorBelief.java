package com.talvario.sdk;

/**
 * What the phone-only start detector believes about a possible drive: ND not driving, AM
 * ambiguous (maybe driving), DR driving, PB probably driving. The value travels as an int intent
 * extra.
 */
public enum DetectorBelief {
    ND(0),
    AM(1),
    DR(2),
    PB(3);

    private final int value;

    DetectorBelief(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The belief for a value, or null for an unknown one. */
    public static DetectorBelief fromValue(int value) {
        for (DetectorBelief belief : values()) {
            if (belief.value == value) {
                return belief;
            }
        }
        return null;
    }
}
