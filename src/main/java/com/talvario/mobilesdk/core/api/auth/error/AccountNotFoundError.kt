package com.talvario.mobilesdk.core.api.auth.error

/**
 * Thrown by the authentication manager: No account matches the user identifier.
 */
class AccountNotFoundError : Exception("No account matches the user identifier.")
