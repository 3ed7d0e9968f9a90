package com.talvario.sdk.types;

/**
 * The reply to register: the new account's session and profile.
 */
public class RegisterResponse<T extends CoreProfile> extends LoginRegisterResponse<T> {
}
