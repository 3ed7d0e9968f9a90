package com.talvario.sdk.util

/** Turns the core's errors into the exceptions the SDK's older callers expect. */
interface OneCmtErrorConverter {
    fun toBackwardsCompatibleException(throwable: Throwable): Throwable
}
