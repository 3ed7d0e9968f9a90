package com.talvario.mobilesdk.core.api.auth.error

/**
 * Thrown by the authentication manager: The PIN has expired.
 */
class ExpiredPinError : Exception("The PIN has expired.")
