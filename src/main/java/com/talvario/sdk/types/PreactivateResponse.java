package com.talvario.sdk.types;

/**
 * The reply to preactivate.
 */
public class PreactivateResponse extends AppServerResponse {
}
