package com.talvario.sdk.internal.types

/**
 * Why a phone-only drive start was held back: a Wi-Fi connection, a known network environment, or
 * a likely phantom trip.
 */
enum class PhoneOnlySuppressReason {
    WIFI,
    NET,
    PHANTOM,
}
