package com.talvario.sdk.tuple

/**
 * The step of a tag firmware update an OtaStatus reports.
 */
enum class OtaAction {
    STARTED,
    COMPLETED,
    FAILED,
}
