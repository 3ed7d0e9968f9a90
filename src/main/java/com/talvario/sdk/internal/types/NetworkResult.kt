package com.talvario.sdk.internal.types

/**
 * The outcome of a run of server calls: its status, how many items succeeded and the bytes moved.
 */
data class NetworkResult @JvmOverloads constructor(
    @JvmField val status: NetworkResultStatus,
    @JvmField val successCount: Int = 0,
    @JvmField val bytes: Long = 0L
)
