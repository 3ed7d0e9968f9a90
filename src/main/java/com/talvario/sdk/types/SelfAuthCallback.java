package com.talvario.sdk.types;

/**
 * The result of signing in without user input (self-registration).
 */
public interface SelfAuthCallback {
    void onSuccess();

    void onFailure(int httpCode);
}
