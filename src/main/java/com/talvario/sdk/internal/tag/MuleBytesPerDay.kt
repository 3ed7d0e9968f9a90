/*
 * Byte tally downloaded during the day identified by dayIndex.
 */
package com.talvario.sdk.internal.tag

data class MuleBytesPerDay(val dayIndex: Int, val bytesDownloaded: Long)
