package com.talvario.sdk.internal.tag

import kotlinx.coroutines.CoroutineScope

/**
 * Records the tag whitelist each time a user signs in.
 */
interface TagWhitelistLogOnAuthUtility {
    fun runIn(scope: CoroutineScope)
}
