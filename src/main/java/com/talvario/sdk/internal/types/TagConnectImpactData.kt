/*
 * Joins a tag's connect data with its impact data in one value.
 */
package com.talvario.sdk.internal.types

internal data class TagConnectImpactData(
    val connectData: TagConnectData,
    val impact: TagImpactData
)
