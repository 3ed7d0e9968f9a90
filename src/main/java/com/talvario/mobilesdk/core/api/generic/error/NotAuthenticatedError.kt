package com.talvario.mobilesdk.core.api.generic.error

import java.io.IOException

/**
 * Thrown when a call needs a session and none is stored.
 */
class NotAuthenticatedError : IOException("Not authenticated.")
