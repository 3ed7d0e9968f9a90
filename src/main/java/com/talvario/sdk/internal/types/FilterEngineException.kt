package com.talvario.sdk.internal.types

/** A failure of the filter engine, wrapping what the engine threw. */
class FilterEngineException(cause: Throwable) : RuntimeException(cause)
