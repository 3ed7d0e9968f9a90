/*
 * Pairs a tag's connection data with its status in one value.
 */
package com.talvario.sdk.internal.types

internal data class TagConnectedData(
    val connectData: TagConnectData,
    val tagStatus: TagStatus,
)
