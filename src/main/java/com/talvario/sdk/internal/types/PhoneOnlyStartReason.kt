package com.talvario.sdk.internal.types

/**
 * Why the phone-only detector started a drive; carried as a Serializable extra.
 */
enum class PhoneOnlyStartReason {
    UNKNOWN,
    GPS_BURST,
    TEST,
}
