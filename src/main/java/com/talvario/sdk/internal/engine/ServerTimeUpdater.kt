package com.talvario.sdk.internal.engine

import kotlinx.coroutines.CoroutineScope

/** Passes each server time the core reads from the app server's responses on to the filter engine. */
interface ServerTimeUpdater {
    fun runIn(scope: CoroutineScope)
}
