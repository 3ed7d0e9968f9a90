package com.talvario.sdk.types;

/**
 * How the user travelled on a trip, as the server classified it or the user labelled it. The code
 * is what the trips and labels tables keep; 0 there means not labelled.
 */
public enum UserTransportationMode {
    DRIVER(1),
    PASSENGER(2),
    BUS(3),
    TRAIN(4),
    BOAT(5),
    PLANE(6),
    BIKE(7),
    FOOT(8),
    MOTORCYCLE(9),
    OTHER(10),
    NOTCAR(11);

    private final int code;

    UserTransportationMode(int code) {
        this.code = code;
    }

    public static int getUserTransportationModeCode(UserTransportationMode mode) {
        return mode.code;
    }

    /** The mode for a stored code, or null for 0 or an unknown code. */
    public static UserTransportationMode getUserTransportationMode(int code) {
        for (UserTransportationMode mode : values()) {
            if (mode.code == code) {
                return mode;
            }
        }
        return null;
    }
}
