package com.talvario.sdk.internal.types

/**
 * Outcome of an app-server call as the SDK's tasks report it.
 */
enum class NetworkResultStatus {
    SUCCESS,
    NO_ACTION,
    NO_NETWORK,
    NETWORK_FAILURE,
    CLIENT_ERROR,
    CREDENTIALS_EXPIRED,
    LOCAL_FAILURE,
}
