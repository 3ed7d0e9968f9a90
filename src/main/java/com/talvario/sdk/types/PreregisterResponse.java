package com.talvario.sdk.types;

/**
 * The reply to preregister: the profile as the server will register it.
 */
public class PreregisterResponse<T extends CoreProfile> extends LoginRegisterResponse<T> {
}
