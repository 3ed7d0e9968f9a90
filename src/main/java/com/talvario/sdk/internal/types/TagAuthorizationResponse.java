package com.talvario.sdk.internal.types;

import com.talvario.sdk.types.AppServerResponse;

/**
 * authorize_tag answer: the server's response to the tag's challenge (base64), to be written
 * to the tag.
 */
public class TagAuthorizationResponse extends AppServerResponse {
    public String response;
}
