package com.talvario.sdk.types;

/**
 * Checks an account before it is activated.
 */
public class PreactivateRequest {
}
