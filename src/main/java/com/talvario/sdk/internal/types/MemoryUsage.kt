/*
 * Snapshots three memory figures as a writable tuple and prints them with a derived percent used.
 */
package com.talvario.sdk.internal.types

import com.talvario.sdk.tuple.WritableTuple

internal class MemoryUsage(val total: Long, val free: Long, val max: Long) : WritableTuple("memory", true, false) {
    companion object {
        private const val PCT = 100f
    }

    override fun toString(): String {
        // Float math then truncation: total=200 and free=50 give 150*100/200 = 75.0, printed as
        // 75.
        val pctUsed = ((total - free) * PCT / total).toInt()
        return "total=$total free=$free max=$max pctUsed=$pctUsed"
    }
}
