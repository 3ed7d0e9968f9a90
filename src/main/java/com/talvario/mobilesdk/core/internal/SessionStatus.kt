/*
 * Sealed base type for the session states the SDK tracks.
 */
package com.talvario.mobilesdk.core.internal

sealed class SessionStatus
