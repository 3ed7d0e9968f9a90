/*
 * Holds one lazily created SecureRandom and compares nullable doubles.
 */
package com.talvario.sdk.util

import java.security.SecureRandom

public object MathUtil {
    @JvmStatic
    public final val random: SecureRandom
        get() {
            return sRandom
        }
    public final val sRandom: SecureRandom by lazy { SecureRandom() }

    @JvmStatic
    public fun isDoubleEqual(a: Double?, b: Double?): Boolean {
        // Two nulls count as equal, and a null never equals a number.
        if (a == null && b == null)
            return true
        if (a == null || b == null)
            return false
        // Primitive comparison, so NaN never equals NaN while 0.0 equals -0.0.
        return a.toDouble() == b.toDouble()
    }
}

/** Milliseconds as seconds, with the fraction kept (1500 gives 1.5). */
fun toFloatSeconds(ms: Long): Double = ms / 1000.0
