package com.talvario.sdk.types;

/**
 * The reply to signing in by PIN.
 */
public class AuthPinResponse<T extends CoreProfile> extends LoginRegisterResponse<T> {
}
