/*
 * Pairs a tag connection request with the response it received.
 */
package com.talvario.sdk.internal.types

internal data class RegisterTagConnection(val request: TagConnectionRequest, val response: TagConnectionResponse)
