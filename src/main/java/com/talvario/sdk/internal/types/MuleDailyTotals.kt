/*
 * Pairs a downloaded count with an allowed count, both as Long values.
 */
package com.talvario.sdk.internal.types

internal data class MuleDailyTotals(val downloaded: Long, val allowed: Long)
