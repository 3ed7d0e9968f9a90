package com.talvario.sdk.internal.tuplewriter

/**
 * Records the SDK's objects as tuples.
 */
interface TupleWriter {
    /** Forgets what was written, so the next tuple of each kind is written again. */
    fun clear()

    fun logWiFi(reason: String)

    fun record(o: Any?)

    /** force writes the tuple even where the logging settings would leave it out. */
    fun record(o: Any?, force: Boolean)
}
