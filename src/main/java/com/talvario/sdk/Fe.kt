package com.talvario.sdk

import com.talvario.sdk.internal.engine.FilterEngineInterface

/**
 * The filter engine the SDK graph made, for callers outside the graph (Clock). Null until the graph
 * has built one.
 */
object Fe {
    @Volatile
    internal var engine: FilterEngineInterface? = null

    @JvmStatic
    fun getMaybeNull(): FilterEngineInterface? = engine
}
