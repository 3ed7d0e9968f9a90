/*
 * Adds String shortcuts that forward to a supplied PiiRedacter, so each result depends on that
 * redacter; redactPii goes through maskValue.
 */
package com.talvario.mobilesdk.core.internal

internal fun String.truncatePii(piiRedacter: PiiRedacter): String =
    piiRedacter.truncate(this)

internal fun String.hashPii(piiRedacter: PiiRedacter): String =
    piiRedacter.hashValue(this)

internal fun String.redactPii(piiRedacter: PiiRedacter): String =
    piiRedacter.maskValue(this)

internal fun String.lastFourPii(piiRedacter: PiiRedacter): String =
    piiRedacter.lastFour(this)
