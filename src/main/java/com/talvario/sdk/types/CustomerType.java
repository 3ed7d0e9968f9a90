package com.talvario.sdk.types;

import com.google.gson.annotations.SerializedName;

/**
 * The kind of customer the profile belongs to. The code is what the preferences keep; 0 there
 * means unknown.
 */
public enum CustomerType {
    @SerializedName("trial") TRIAL(1),
    @SerializedName("fleet") FLEET(2),
    @SerializedName("vitalitydrive") VITALITYDRIVE(3),
    @SerializedName("vitality_active") VITALITY_ACTIVE(4),
    @SerializedName("dynamic") DYNAMIC(5);

    private final int code;

    CustomerType(int code) {
        this.code = code;
    }

    public static int getCode(CustomerType type) {
        return type.code;
    }

    /** The type for a stored code, or null for 0 or an unknown code. */
    public static CustomerType getCustomerType(int code) {
        for (CustomerType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
