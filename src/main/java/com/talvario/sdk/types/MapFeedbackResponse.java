package com.talvario.sdk.types;

/**
 * The server's reply to map feedback.
 */
public class MapFeedbackResponse extends AppServerResponse {
}
