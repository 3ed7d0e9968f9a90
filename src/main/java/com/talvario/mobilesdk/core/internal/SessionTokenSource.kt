package com.talvario.mobilesdk.core.internal

/**
 * Supplies the current session token.
 */
interface SessionTokenSource {
    /**
     * Fetches the current session token.
     */
    suspend fun fetchSessionToken(): String
}
