package com.talvario.sdk.types;

import com.google.gson.annotations.SerializedName;

/**
 * The app server's error_code values; each constant's key is the number the server sends.
 */
public enum AppServerErrorCode {
    @SerializedName("1") UNIQUENESS_FAILURE(1),
    @SerializedName("2") BAD_REQUEST(2),
    @SerializedName("3") ACCOUNT_NOT_FOUND(3),
    @SerializedName("4") AUTH_CODE_EXPIRED(4),
    @SerializedName("5") WRONG_AUTH_CODE(5),
    @SerializedName("6") INTERNAL_ERROR(6),
    @SerializedName("7") ALREADY_REGISTERED(7),
    @SerializedName("8") POLICY_NOT_UNIQUE(8),
    @SerializedName("10") NOT_AUTHORIZED(10);

    private final int key;

    AppServerErrorCode(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    /** The constant for a server code, or null for a code this SDK does not know. */
    public static AppServerErrorCode fromKey(int key) {
        for (AppServerErrorCode code : values()) {
            if (code.key == key) {
                return code;
            }
        }
        return null;
    }
}
