/*
 * Base for API responses: callers set the success flag and parse the error body, and subclasses
 * override parseResponse to read a success body.
 */
package com.talvario.drivewell.api;

import com.google.gson.Gson;

public class BaseResponse {
    public boolean isSuccessful;
    public ErrorResponse errorResponse;
    protected Gson gson = new Gson();

    public void parseResponse(String response) {

    }

    public void parseErrorResponse(String response) {
        errorResponse = (ErrorResponse) gson.fromJson(response, ErrorResponse.class);
    }
}
