package com.talvario.sdk.types;

/**
 * The reply to activate: the activated user's profile.
 */
public class ActivateResponse extends LoginRegisterResponse<Profile> {
}
