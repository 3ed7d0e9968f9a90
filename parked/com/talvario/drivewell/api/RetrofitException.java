package com.talvario.drivewell.api;

import java.io.IOException;
import java.lang.annotation.Annotation;

import retrofit2.u_2;
import retrofit2.v_2;

public class RetrofitException extends RuntimeException {
    private final int code;
    private final u_2 response;
    private final Kind kind;
    private final v_2 retrofit;

    public RetrofitException(String message, u_2 response, Kind kind,
                             Throwable exception, v_2 retrofit) {
        super(message, exception);
        this.response = response;
        this.kind = kind;
        this.retrofit = retrofit;
        // The code is 0 when there is no response, which holds for network and unexpected errors.
        this.code = response != null ? response.a.e : 0;
    }

    public static RetrofitException httpError(u_2 response,
                                              v_2 retrofit) {
        // The message is the status code and the status text, for example "404 Not Found".
        String message = response.a.e + " " + response.a.d_3;
        return new RetrofitException(message, response, Kind.HTTP,
                null, retrofit);
    }

    public static RetrofitException networkError(IOException exception) {
        return new RetrofitException(exception.getMessage(), null, Kind.NETWORK,
                exception, null);
    }

    public static RetrofitException unexpectedError(Throwable exception) {
        return new RetrofitException(exception.getMessage(), null,
                Kind.UNEXPECTED, exception, null);
    }

    public int getCode() {
        return this.code;
    }

    /**
     * Returns null when there is no response, no error body, or the body cannot be converted.
     */
    public ErrorResponse getErrorBodyAs() {
        if (response != null && response.c != null) {
            try {
                // retrofit is null for network and unexpected errors, but those also have a null
                // response, so the check above keeps this line from running for them.
                return (ErrorResponse) retrofit.d(null, ErrorResponse.class, new Annotation[0]).a(response.c);
            } catch (IOException e) {
                return null;
            }
        }
        return null;
    }

    public Kind getKind() {
        return this.kind;
    }

    public u_2 getResponse() {
        return this.response;
    }

    /**
     * Identifies the event kind which triggered a {@link RetrofitException}.
     */
    public enum Kind {
        /**
         * An {@link IOException} occurred while communicating to the server.
         */
        NETWORK,
        /**
         * An HTTP error response was received from the server.
         */
        HTTP,
        /**
         * An unexpected error occurred while attempting to execute a request.
         */
        UNEXPECTED
    }
}
