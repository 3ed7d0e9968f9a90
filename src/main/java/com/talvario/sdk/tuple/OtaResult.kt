package com.talvario.sdk.tuple

/**
 * How a tag firmware update ended.
 */
enum class OtaResult {
    SUCCESS,
    UNKNOWN,
}
