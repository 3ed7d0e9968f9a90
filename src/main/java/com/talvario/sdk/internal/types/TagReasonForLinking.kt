package com.talvario.sdk.internal.types

/**
 * Why a tag seen while linking was linked.
 */
enum class TagReasonForLinking {
    NONE,
    EXCEEDS_REQUIRED_SIGNAL_STRENGTH,
    SERVER_VALIDATES_TAG_CAN_BE_LINKED,
}
