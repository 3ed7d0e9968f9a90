/*
 * Copies the error code, message and details of a ServerErrorResponse, in that order, into a new
 * ErrorDetails. toErrorDetails only forwards to the private mapper, and a null response fails on
 * the first getter.
 */
package com.talvario.mobilesdk.core.internal.network.common.interceptor;

import com.talvario.mobilesdk.core.api.generic.error.ErrorDetails;

/**
 * Maps server error responses into {@link ErrorDetails}.
 */
public final class ErrorDetailsMapper {

    public static final ErrorDetails toErrorDetails(ServerErrorResponse response) {
        return mapErrorDetails(response);
    }

    private static final ErrorDetails mapErrorDetails(ServerErrorResponse response) {
        return new ErrorDetails(
                response.getErrorCode(),
                response.getErrorMessage(),
                response.getErrorDetails()
        );
    }
}
