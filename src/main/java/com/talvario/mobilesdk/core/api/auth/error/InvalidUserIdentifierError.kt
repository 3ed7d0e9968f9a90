package com.talvario.mobilesdk.core.api.auth.error

/**
 * Thrown by the authentication manager: The user identifier is blank.
 */
class InvalidUserIdentifierError : Exception("The user identifier is blank.")
