package com.talvario.sdk

/**
 * Builds the config tuple (who and what this device is) written at the head of the SDK's data.
 */
internal interface ConfigTupleFactory {
    fun create(): ConfigTuple
}
