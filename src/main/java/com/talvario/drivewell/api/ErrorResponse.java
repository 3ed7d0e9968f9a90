/*
 * Gson target for an error body shaped {"errorMessage": {"message": ...}}.
 */
package com.talvario.drivewell.api;

public class ErrorResponse {
    public ErrorMessage errorMessage;

    public class ErrorMessage {
        public String message;

    }
}
