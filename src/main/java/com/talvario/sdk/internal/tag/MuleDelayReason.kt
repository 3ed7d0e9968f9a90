package com.talvario.sdk.internal.tag

/**
 * Why a tag connection in mule mode is made now or delayed.
 */
enum class MuleDelayReason {
    UNKNOWN,
    NO_DELAY_STD,
    NO_DELAY_BG,
    DELAY,
    MULE_MODE_DISABLED,
    MULE_BG_RESTRICTED_MODE_DISABLED,
    IN_IGNORE_LIST,
    DAILY_BYTE_LIMIT_REACHED,
}
