package com.talvario.mobilesdk.core.api.auth.error

/**
 * Thrown by the authentication manager: The PIN is wrong.
 */
class InvalidPinError : Exception("The PIN is wrong.")
