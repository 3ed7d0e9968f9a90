package com.talvario.sdk.internal.types

/**
 * Where a location fix came from.
 */
enum class LocationSource {
    GPS,
    NETLOC,
    FUSED,
}
