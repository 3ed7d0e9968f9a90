/*
 * Wraps a failed Retrofit call in an unchecked exception that records its Kind and, for HTTP
 * failures, the response and Retrofit instance needed to decode the error body. The three static
 * factories pick the kind: httpError keeps the response and builds its message from the status
 * code and reason, while networkError and unexpectedError carry the cause's message and leave
 * response and retrofit null.
 */
package com.talvario.drivewell.api;

import java.io.IOException;
import java.lang.annotation.Annotation;

import retrofit2.Response;
import retrofit2.Retrofit;
public class RetrofitException extends RuntimeException {
    private final int code;
    private final Response response;
    private final Kind kind;
    private final Retrofit retrofit;

    public RetrofitException(String message, Response response, Kind kind,
                             Throwable exception, Retrofit retrofit) {
        super(message, exception);
        this.response = response;
        this.kind = kind;
        this.retrofit = retrofit;
        // Without a response the code falls back to 0, so NETWORK and UNEXPECTED errors built by
        // the factories report 0.
        this.code = response != null ? response.code() : 0;
    }

    public static RetrofitException httpError(Response response,
                                              Retrofit retrofit) {
        // A 404 response with reason "Not Found" gives the message "404 Not Found".
        String message = response.code() + " " + response.message();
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

    public ErrorResponse getErrorBodyAs() {
        if (response != null && response.errorBody() != null) {
            try {
                // Passing null as the skipped factory makes Retrofit search its converters from
                // the start for one that can read ErrorResponse. A missing response or error body,
                // or a conversion that throws IOException, yields null.
                return (ErrorResponse) retrofit.nextResponseBodyConverter(null, ErrorResponse.class, new Annotation[0]).convert(response.errorBody());
            } catch (IOException e) {
                return null;
            }
        }
        return null;
    }

    public Kind getKind() {
        return this.kind;
    }

    public Response getResponse() {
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
