/*
 * Compares versions by major, minor, then beta, returning -1, 0 or 1; differing appIds always
 * return 1.
 */
package com.talvario.sdk.util

import com.talvario.sdk.types.Version

fun versionCompare(v1: Version, v2: Version): Int {
    if (v1.appId != v2.appId)
        return 1
    if (v1.major < v2.major)
        return -1
    if (v1.major > v2.major)
        return 1
    if (v1.minor < v2.minor)
        return -1
    if (v1.minor > v2.minor)
        return 1

    if (v1.beta == v2.beta)
        return 0
    // Beta 0 ranks above any nonzero beta; for example, 2.1 beta 0 against 2.1 beta 3 gives 1.
    if (v2.beta == 0.toShort())
        return -1
    if (v1.beta == 0.toShort())
        return 1
    if (v1.beta < v2.beta)
        return -1
    return 1
}
