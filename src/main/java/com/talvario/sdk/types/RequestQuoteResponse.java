package com.talvario.sdk.types;

/**
 * The reply to request_quote.
 */
public class RequestQuoteResponse extends AppServerResponse {
}
