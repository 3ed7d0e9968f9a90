package com.talvario.sdk.types;

/**
 * The reply to login_step1 (the PIN went out).
 */
public class RequestPinResponse extends AppServerResponse {
}
