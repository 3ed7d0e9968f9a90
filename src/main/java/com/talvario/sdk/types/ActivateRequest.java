package com.talvario.sdk.types;

/**
 * Activates the account.
 */
public class ActivateRequest {
}
