package com.talvario.sdk.internal.user

import kotlinx.coroutines.CoroutineScope

/**
 * Broadcasts each change of the signed-in user for as long as its scope lives.
 */
interface OneCmtAuthStateChangeNotifier {
    fun runIn(scope: CoroutineScope)
}
