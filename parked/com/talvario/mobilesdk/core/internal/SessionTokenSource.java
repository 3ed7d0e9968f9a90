package com.talvario.mobilesdk.core.internal;

/**
 * Supplies the current session token.
 */
public interface SessionTokenSource {
    /**
     * Fetches the current session token.
     */
    Object fetchSessionToken(kotlin.coroutines.c_2<? super String> continuation);
}
