package com.talvario.sdk.types;

/**
 * Asks for an insurance quote for the signed-in user.
 */
public class RequestQuoteRequest {
}
